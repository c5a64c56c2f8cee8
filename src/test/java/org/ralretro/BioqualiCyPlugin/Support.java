package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.fail;

import cytoscape.CyEdge;
import cytoscape.CyMain;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import stubserver.StubServer;

/**
 * Runs the plugin as Cytoscape joins it (the stand-in Cytoscape, the local stand-in server
 * reached through the HTTP proxy setting) and drives its window as a user does.
 */
public class Support
{
	private static BioqualiPlugin _plugin = null;
	private static String _port;

	public static synchronized BioqualiPlugin plugin() throws Exception
	{
		if (_plugin == null)
		{
			_port = String.valueOf(StubServer.start(0, new File("stubs/data")).getAddress().getPort());
			serverReachable(true);
			_plugin = new BioqualiPlugin();
		}
		return _plugin;
	}

	/**
	 * points the proxy setting at the stand-in server, or at a closed port
	 */
	public static void serverReachable(boolean reachable) throws Exception
	{
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", reachable ? _port : String.valueOf(closed.getLocalPort()));
	}

	/**
	 * loads a SIF network and its sign file, as the start's -N and -e do, and makes it current
	 * @param edges "source sign target" triples separated by ";", sign one of + - ? &
	 */
	public static CyNetwork network(String title, String edges, boolean signed) throws Exception
	{
		StringBuilder sif = new StringBuilder();
		StringBuilder signs = new StringBuilder("sign\n");
		for (String edge : edges.split(";"))
		{
			String[] f = edge.trim().split(" ");
			String interaction = "i" + "+-?&".indexOf(f[1]);
			sif.append(f[0] + "\t" + interaction + "\t" + f[2] + "\n");
			signs.append(f[0] + " (" + interaction + ") " + f[2] + " = " + f[1] + "\n");
		}
		CyNetwork network = CyMain.loadNetwork(write(title, sif.toString()));
		if (signed)
		{
			CyMain.loadAttributes(write(title + ".eda", signs.toString()), Cytoscape.getEdgeAttributes());
		}
		return network;
	}

	/**
	 * loads a node attribute file, as the start's -n does
	 * @param header first line : the name, with its class for numbers
	 * @param lines "id = value" lines separated by ";"
	 */
	public static void nodeAttributes(String header, String lines) throws Exception
	{
		CyMain.loadAttributes(write(header.split(" ")[0] + ".noa", header + "\n" + lines.replace(";", "\n")), Cytoscape.getNodeAttributes());
	}

	/**
	 * chooses an item of a combo box of the dialog, then clicks one of its buttons (if any)
	 */
	public static void choose(Object dialog, String combo, final Object item, String button) throws Exception
	{
		final JComboBox box = (JComboBox) field(dialog, combo);
		edt(new Runnable()
		{
			public void run()
			{
				box.setSelectedItem(item);
			}
		});
		if (button != null) click(button((Container) dialog, button));
	}

	public static String nodeAttribute(String id, String name)
	{
		return Cytoscape.getNodeAttributes().getStringAttribute(id, name);
	}

	private static String write(String name, String text) throws Exception
	{
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
		return file.getPath();
	}

	public static Object field(Object owner, String name) throws Exception
	{
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * clicks a button of the window on the event thread, without waiting for a dialog it opens;
	 * the result text of the plugin's window is cleared first, so that an earlier one is not taken
	 * for the new one
	 */
	public static void click(Object owner, String button) throws Exception
	{
		final JTextArea area = (JTextArea) field(plugin().getHMI(), "jtResult");
		edt(new Runnable()
		{
			public void run()
			{
				area.setText("");
			}
		});
		click((AbstractButton) field(owner, button));
	}

	public static void click(final AbstractButton button)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				button.doClick();
			}
		});
	}

	/**
	 * waits until the action has stopped, the run buttons are back and the result text holds
	 * the expected text
	 */
	public static String result(String expected) throws Exception
	{
		Gui gui = plugin().getHMI();
		JTextArea area = (JTextArea) field(gui, "jtResult");
		for (int i = 0; i < 300; i++)
		{
			if (area.getText().contains(expected) && !plugin().getAction().isRunning() && ((JButton) field(gui, "testGraph_btn")).isEnabled())
			{
				return area.getText();
			}
			Thread.sleep(100);
		}
		fail("expected \"" + expected + "\" but the result is \"" + area.getText() + "\"");
		return null;
	}

	/**
	 * @return the visible window of that class, once it shows
	 */
	public static <T extends Window> T window(Class<T> type) throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window window : Window.getWindows())
			{
				if (type.isInstance(window) && window.isShowing())
				{
					return type.cast(window);
				}
			}
			Thread.sleep(100);
		}
		fail("no " + type.getSimpleName() + " shows");
		return null;
	}

	/**
	 * @return the message of the warning that shows, which is then closed
	 */
	public static Object warning() throws Exception
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window window : Window.getWindows())
			{
				final JOptionPane pane = window.isShowing() && !all(window, JOptionPane.class).isEmpty() ? all(window, JOptionPane.class).get(0) : null;
				if (pane != null)
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						public void run()
						{
							pane.setValue(JOptionPane.OK_OPTION);
						}
					});
					return pane.getMessage();
				}
			}
			Thread.sleep(100);
		}
		fail("no warning shows");
		return null;
	}

	/**
	 * @return the components of that class in the container, in the order they were added
	 */
	public static <T extends Component> List<T> all(Container container, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component)) found.add(type.cast(component));
			if (component instanceof Container) found.addAll(all((Container) component, type));
		}
		return found;
	}

	/**
	 * @return the first button with that text in the container
	 */
	public static AbstractButton button(Container container, String text)
	{
		for (AbstractButton button : all(container, AbstractButton.class))
		{
			if (button.getText().equals(text)) return button;
		}
		fail("no button " + text);
		return null;
	}

	/**
	 * runs on the event thread and waits for it
	 */
	public static void edt(Runnable task) throws Exception
	{
		SwingUtilities.invokeAndWait(task);
	}

	public static String attribute(CyEdge edge, String name)
	{
		return Cytoscape.getEdgeAttributes().getStringAttribute(edge.getIdentifier(), name);
	}
}
