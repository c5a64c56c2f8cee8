package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.ralretro.BioqualiCyPlugin.Support.network;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;

import org.junit.Test;

/**
 * The interaction types that EdgeSignDialog offers, and the values it lists
 */
public class EdgeInteractionMgrTest
{
	@Test
	public void interactionTypesAndTheirValues() throws Exception
	{
		CyNetwork network = network("it", "ita + itb; itb - itc; itc + ita", false);
		// an attribute that no edge of the network carries is no interaction type of it
		Cytoscape.getEdgeAttributes().setAttribute("x (i0) y", "weight", "1");
		EdgeInteractionMgr mgr = new EdgeInteractionMgr();
		assertNull(mgr.getInfosList("it"));
		mgr.createInteractionInfos(network);
		assertEquals(1, mgr.getInfosList("it").size());
		assertNull(mgr.getInteractionInfos("it", "weight"));
		InteractionInfos info = mgr.getInteractionInfos("it", "interaction");
		assertEquals("[i0, i1]", info.getInteractions().toString());

		// a value given a sign is not listed again, a new one is
		info.getPlus().add(info.getInteractions().remove(0));
		network.addEdge(Cytoscape.getCyEdge(Cytoscape.getCyNode("ita"), Cytoscape.getCyNode("itc"), "interaction", "i2", true));
		info.initInteractionList(network, "interaction");
		assertEquals("[i1, i2]", info.getInteractions().toString());
		mgr.createInteractionInfos(network);
		assertEquals(1, mgr.getInfosList("it").size());
	}
}
