/*
 * Runs the Bioquali window on signed networks without expression data. Each test builds a network,
 * clicks a button and checks the result text, the edge signs and colours, any subgraph networks
 * made and the table in the east panel. Tests also cover an absent server, through
 * serverReachable, and a STOP sent while an answer is awaited. Each test that turns the server off
 * turns it back on in finally, so later tests still reach it.
 */
package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.ralretro.BioqualiCyPlugin.Support.*;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.DiscreteMapping;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs on a signed network alone : consistency, signs, corrections, RegulonDB, STOP
 */
public class GraphTest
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
	public void consistentGraph() throws Exception
	{
		// Both edges carry signs, so the check passes, and each edge's Bioquali_color maps to
		// green for + and red for -.
		CyNetwork network = network("c2", "c2a + c2b; c2b - c2c", true);
		click(gui, "testGraph_btn");
		result("Your graph is consistent");
		DiscreteMapping colors = (DiscreteMapping) Cytoscape.getNetworkView(network.getIdentifier()).getVisualStyle()
				.getEdgeAppearanceCalculator().getCalculator(VisualPropertyType.EDGE_COLOR).getMapping(0);
		for (CyEdge edge : network.edgesList())
		{
			Color expected = attribute(edge, "sign").equals("+") ? Color.GREEN : Color.RED;
			assertEquals(expected, colors.getMapValue(attribute(edge, "Bioquali_color")));
		}
	}

	@Test
	public void inconsistentGraphThenNeutralize() throws Exception
	{
		// The cycle g2a -> g2b -> g2c -> g2a, with one - among its three edges, is the
		// inconsistent subgraph. g2c -> g2d lies outside it and stays green while the cycle turns
		// orange.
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
		// the rows of the table select their edges
		final JTable table = all(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), JTable.class).get(0);
		assertEquals(3, table.getRowCount());
		edt(new Runnable()
		{
			public void run()
			{
				// Rows 0 and 1 are two edges of the cycle that share one node, hence two edges and
				// three nodes selected.
				table.setRowSelectionInterval(0, 1);
			}
		});
		assertEquals(2, subgraph.getSelectedEdges().size());
		assertEquals(3, subgraph.getSelectedNodes().size());

		// Automatic correction writes ? on the three cycle edges, after which the same check finds
		// the graph consistent.
		click(gui, "automaticCorrection");
		result("The subgraph has been neutralized");
		for (CyEdge edge : network.edgesList())
		{
			assertEquals(edge.getTarget().getIdentifier().equals("g2d") ? "+" : "?", attribute(edge, "sign"));
		}
		click(gui, "testGraph_btn");
		result("Your graph is consistent");
	}

	@Test
	public void allInconsistentSubgraphsThenNeutralizeChosen() throws Exception
	{
		// Three self-loops, each signed -, give three separate inconsistent subgraphs.
		CyNetwork network = network("m11", "m11a - m11a; m11b - m11b; m11c - m11c", true);
		click(gui, "testGraph_btn");
		result("Your graph is inconsistent");
		click(gui, "multipleInc");
		result("All the inconsistent subgraphs are calculated");
		// the subgraph shown first is neutralized, the two others are listed
		assertEquals("[-, -, ?]", signs(network));
		final JTable table = all(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), JTable.class).get(0);
		assertEquals(2, table.getRowCount());
		assertEquals("m11(InconsistentSubgraph)2", table.getValueAt(1, 0));
		edt(new Runnable()
		{
			public void run()
			{
				// Column 1 ticks a subgraph for Apply.
				table.setValueAt(true, 1, 1);
			}
		});
		click(button(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), "Apply"));
		result("Subgraphs have been neutralized");
		assertEquals("[?, -, ?]", signs(network));
		// the sign given back, then applied with only the other subgraph ticked
		Cytoscape.getEdgeAttributes().setAttribute(network.edgesList().get(0).getIdentifier(), "sign", "-");
		final AbstractButton apply = button(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), "Apply");
		edt(new Runnable()
		{
			public void run()
			{
				table.setValueAt(false, 1, 1);
				table.setValueAt(true, 0, 1);
				apply.doClick();
			}
		});
		result("Subgraphs have been neutralized");
		assertEquals("[-, ?, ?]", signs(network));
	}

	/**
	 * Lists the signs in edgesList order, for example [-, -, ?]; ExpressionTest uses it too.
	 */
	static String signs(CyNetwork network)
	{
		List<String> signs = new ArrayList<String>();
		for (CyEdge edge : network.edgesList())
		{
			signs.add(attribute(edge, "sign"));
		}
		return signs.toString();
	}

	@Test
	public void noNetwork() throws Exception
	{
		// A network with no node fails hasNetwork, so the click ends with a warning and no run.
		Cytoscape.createNetwork("empty");
		click(gui, "testGraph_btn");
		assertEquals("You have to charge a network before to use Bioquali", warning());
	}

	@Test
	public void networkWithoutEdges() throws Exception
	{
		network("n2", "n2a + n2b", true);
		Cytoscape.getCurrentNetwork().edgesList();
		// The current network holds one node and no edge, so converting it gives an empty text and
		// the run stops with a conversion error.
		CyNetwork single = Cytoscape.createNetwork("nodes only");
		single.addNode(Cytoscape.getCyNode("n2a"));
		click(gui, "testGraph_btn");
		result("An error occured during conversion");
	}

	@Test
	public void serverNotReachable() throws Exception
	{
		network("u2", "u2a + u2b", true);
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

	@Test
	public void addSignsToTheGraph() throws Exception
	{
		// Built without the sign attribute. The check at the end expects the interaction values i0
		// to i3 to get +, -, ? and & in that order.
		CyNetwork network = network("s3", "s3a + s3b; s3b - s3c; s3c ? s3a; s3a & s3c", false);
		click(gui, "testGraph_btn");
		result("Your graph must have ALL \"sign\" edge attributes");
		click(gui, "addSignAttribute");
		final EdgeSignDialog dialog = window(EdgeSignDialog.class);
		choose(dialog, "jcbInteractionList", "interaction", null);
		final JList values = (JList) field(dialog, "listInteraction");
		assertEquals(4, values.getModel().getSize());
		click(button(dialog, "OK"));
		// OK is refused while values are still left unsorted.
		assertEquals("Your interactions list must be empty !", warning());
		for (int group = 0; group < 4; group++)
		{
			final String value = "i" + group;
			edt(new Runnable()
			{
				public void run()
				{
					values.setSelectedValue(value, false);
				}
			});
			final int index = group;
			edt(new Runnable()
			{
				public void run()
				{
					List<javax.swing.AbstractButton> buttons = new ArrayList<javax.swing.AbstractButton>();
					for (javax.swing.AbstractButton button : all(dialog, javax.swing.AbstractButton.class))
					{
						if (button.getText().equals(">>")) buttons.add(button);
					}
					// Value i0 goes through the first >> button, i1 through the second, and so on,
					// so each value lands in its own sign group.
					buttons.get(index).doClick();
				}
			});
		}
		click(button(dialog, "OK"));
		result("The edge attribute named 'sign' has been added");
		assertFalse(dialog.isShowing());
		for (CyEdge edge : network.edgesList())
		{
			String interaction = attribute(edge, "interaction");
			// The interaction's digit indexes "+-?&": for i2, substring(2, 3) gives ?.
			assertEquals("+-?&".substring(interaction.charAt(1) - '0', interaction.charAt(1) - '0' + 1), attribute(edge, "sign"));
		}
		click(gui, "testGraph_btn");
		result("Your graph is consistent");
	}

	@Test
	public void regulonDb() throws Exception
	{
		click(gui, "AccessRegulonDB");
		result("RegulonDB is charged");
		CyNetwork network = Cytoscape.getCurrentNetwork();
		assertEquals("regulonDbNetwork", network.getTitle());
		List<String> edges = new ArrayList<String>();
		for (CyEdge edge : network.edgesList())
		{
			edges.add(edge.getIdentifier());
		}
		// Checks a sample of the 15 edges, including the complex hupAB|ihfAB built from two
		// form_complex edges.
		for (String edge : new String[] { "crp (<inducer>) b0344", "lacI (<repressor>) b0344", "fis (<unknown>) b3968",
				"hupAB (<form_complex>) hupAB|ihfAB", "ihfAB (<form_complex>) hupAB|ihfAB", "hupAB|ihfAB (<inducer>) b0929",
				"b3067 (<inducer>) lacZ", "b2741 (<inducer>) lacZ", "b4293 (<inducer>) fecA", "b3202 (<inducer>) glnA" })
		{
			assertTrue(edge + " in " + edges, edges.contains(edge));
		}
		assertEquals(15, edges.size());

		// without the site, the run ends with its message and builds no network
		serverReachable(false);
		try
		{
			click(gui, "AccessRegulonDB");
			result("Unable to retrieve RegulonDb Data");
			// The network loaded before is still the current one.
			assertSame(network, Cytoscape.getCurrentNetwork());
		}
		finally
		{
			serverReachable(true);
		}
	}

	@Test
	public void stopARunningAnalysis() throws Exception
	{
		network("t15", "t15a + t15b; t15b - t15a", true);
		// A 20000 delay, cleared in finally, keeps the answer pending long enough for STOP to be
		// tested.
		System.setProperty("stub.delay", "20000");
		try
		{
			click(gui, "testGraph_btn");
			// STOP is clicked once the server has the job and its answer is awaited
			for (int i = 0; i < 300 && !polling(); i++)
			{
				Thread.sleep(100);
			}
			assertTrue(polling() && bp.getAction().isRunning());
			click(gui, "cancelBtn");
			long start = System.currentTimeMillis();
			result("");
			// The run must end well before the 20 s delay, and no subgraph network replaces t15.
			assertTrue(System.currentTimeMillis() - start < 5000);
			assertEquals("t15", Cytoscape.getCurrentNetwork().getTitle());
		}
		finally
		{
			System.clearProperty("stub.delay");
		}
	}

	private boolean polling()
	{
		// Looks for a waitForResult frame in the stack of every live thread.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
		{
			for (StackTraceElement frame : stack)
			{
				if (frame.getMethodName().equals("waitForResult")) return true;
			}
		}
		return false;
	}

	@Test
	public void addExpressionAttribute() throws Exception
	{
		network("x5", "x5a + x5b", true);
		click(gui, "testGraphAndData");
		// No node attribute is a "var" String or an "exp" Double, so the window only offers the
		// button that adds expressionvar.
		click(button(window(ExpressionAttPrecisionFrame.class), "Add the expression attribute"));
		result("The node attribute named 'expressionvar' has been added");
		// The attribute is added with empty values, which the next run reports.
		assertEquals("", nodeAttribute("x5a", "expressionvar"));
		click(gui, "testGraphAndData");
		choose(window(ExpressionAttPrecisionFrame.class), "jcbExpressionAtt", "expressionvar", "OK");
		result("Your graph has all \"expressionvar\" node attribute empty");
	}
}
