/*
 * Stand-in for Cytoscape 2's start: does Cytoscape's part with its own command-line flags.
 * -N file.sif loads a network (lines "source interaction target"), -n and -e load node and edge
 * attribute files (first line the name, with "(class=java.lang.Double)" for numbers, then
 * "id = value" lines), and -p plugin.jar creates the class named by the jar's Cytoscape-Plugin
 * manifest entry.
 */
package cytoscape;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import cytoscape.data.CyAttributes;

public class CyMain
{
	public static void main(String[] args) throws Exception
	{
		List<String> plugins = new ArrayList<String>();
		for (int i = 0; i + 1 < args.length; i += 2)
		{
			if (args[i].equals("-N")) loadNetwork(args[i + 1]);
			else if (args[i].equals("-n")) loadAttributes(args[i + 1], Cytoscape.getNodeAttributes());
			else if (args[i].equals("-e")) loadAttributes(args[i + 1], Cytoscape.getEdgeAttributes());
			else if (args[i].equals("-p")) plugins.add(args[i + 1]);
		}
		Cytoscape.getDesktop().setVisible(true);
		Cytoscape.getDesktop().refresh();
		for (String plugin : plugins)
		{
			loadPlugin(plugin);
		}
	}

	/**
	 * loads a SIF file as a new network titled by the file's name; each edge carries its
	 * interaction in the String attribute "interaction"
	 */
	public static CyNetwork loadNetwork(String fileName) throws IOException
	{
		CyNetwork network = Cytoscape.createNetwork(new File(fileName).getName());
		BufferedReader in = new BufferedReader(new FileReader(fileName));
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			String[] fields = line.trim().split("\\s+");
			if (fields.length == 1 && !fields[0].equals(""))
			{
				network.addNode(Cytoscape.getCyNode(fields[0], true));
			}
			for (int i = 2; i < fields.length; i++)
			{
				network.addEdge(Cytoscape.getCyEdge(Cytoscape.getCyNode(fields[0], true), Cytoscape.getCyNode(fields[i], true), "interaction", fields[1], true));
			}
		}
		in.close();
		return network;
	}

	/**
	 * loads an attribute file into the node or edge attributes
	 */
	public static void loadAttributes(String fileName, CyAttributes attributes) throws IOException
	{
		BufferedReader in = new BufferedReader(new FileReader(fileName));
		String header = in.readLine().trim();
		boolean isDouble = header.contains("(class=java.lang.Double)");
		String name = header.replaceAll("\\(.*\\)", "").trim();
		for (String line = in.readLine(); line != null; line = in.readLine())
		{
			int equal = line.lastIndexOf('=');
			if (equal > 0)
			{
				String id = line.substring(0, equal).trim();
				String value = line.substring(equal + 1).trim();
				attributes.setValue(id, name, isDouble ? (Object) Double.valueOf(value) : value);
			}
		}
		in.close();
	}

	/**
	 * creates the plugin class that the jar's Cytoscape-Plugin manifest entry names
	 */
	public static Object loadPlugin(String jarName) throws Exception
	{
		JarFile jar = new JarFile(jarName);
		String className = jar.getManifest().getMainAttributes().getValue("Cytoscape-Plugin");
		jar.close();
		URLClassLoader loader = new URLClassLoader(new URL[] { new File(jarName).toURI().toURL() }, CyMain.class.getClassLoader());
		return loader.loadClass(className).newInstance();
	}
}
