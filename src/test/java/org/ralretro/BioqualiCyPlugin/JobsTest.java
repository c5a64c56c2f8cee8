package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.ralretro.BioqualiCyPlugin.Support.*;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import org.junit.Before;
import org.junit.Test;

/**
 * One test a job of the plugin, run from its window as a user runs it
 */
public class JobsTest
{
	private BioqualiPlugin bp;
	private Gui gui;

	@Before
	public void open() throws Exception
	{
		bp = plugin();
		gui = bp.getHMI();
	}

	@Test
	public void testGraphConsistency() throws Exception
	{
		CyNetwork network = network("g2", "g2a + g2b; g2b - g2c; g2c + g2a; g2c + g2d", true);
		click(gui, "testGraph_btn");
		String text = result("Your graph is inconsistent");
		assertTrue(text, text.contains("g2b\tg2c\t-"));
		CyNetwork subgraph = Cytoscape.getCurrentNetwork();
		assertEquals("g2(InconsistentSubgraph)", subgraph.getTitle());
		assertEquals(3, subgraph.edgesList().size());
		for (CyEdge edge : network.edgesList())
		{
			assertEquals(edge.getTarget().getIdentifier().equals("g2d") ? "green" : "orange", attribute(edge, "Bioquali_color"));
		}
	}

	@Test
	public void serverNotReachable() throws Exception
	{
		network("g2s", "g2sa + g2sb", true);
		serverReachable(false);
		try
		{
			click(gui, "testGraph_btn");
			result("server not responding");
		}
		finally
		{
			serverReachable(true);
		}
	}
}
