/*
 * Tests the packaged jar: it must leave out Cytoscape's classes, and CyMain started with it must
 * offer a Bioquali menu item that opens the Gui window.
 */
package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ralretro.BioqualiCyPlugin.Support.*;

import cytoscape.CyMain;
import cytoscape.Cytoscape;

import java.util.jar.JarFile;

import javax.swing.JMenuItem;

import org.junit.Test;

/**
 * The stand-in Cytoscape starts with the plugin jar, and the Plugins menu's item opens
 * the plugin's window
 */
public class PluginJarIT
{
	@Test
	public void loadThePluginAndOpenItsWindow() throws Exception
	{
		JarFile jar = new JarFile("target/BioqualiCyPlugin.jar");
		assertNull(jar.getEntry("cytoscape/Cytoscape.class"));
		jar.close();
		// CyMain loads the network and the edge signs first, then creates the plugin that the
		// jar's manifest names.
		CyMain.main(new String[] { "-N", "stubs/data/sample.sif", "-e", "stubs/data/sample.sign.eda", "-p", "target/BioqualiCyPlugin.jar" });
		JMenuItem item = (JMenuItem) button(Cytoscape.getDesktop().getJMenuBar().getMenu(0).getPopupMenu(), "Bioquali");
		click(item);
		assertTrue(window(Gui.class).isShowing());
	}
}
