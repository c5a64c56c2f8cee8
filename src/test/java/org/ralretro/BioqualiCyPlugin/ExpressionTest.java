/*
 * Runs the plugin's expression windows as a user would. Each test builds a small signed network
 * and a node attribute, opens a window from the Bioquali window and picks the attribute. It then
 * checks the result text, the node attributes written and the table in the east panel. A fresh
 * plugin and its window are taken before each test. String attributes ending in "var" are picked
 * in ExpressionAttPrecisionFrame, Double ones go through MarrayPrecisionFrame, and the keys behind
 * the core graph and visual style buttons pick those runs instead of a test.
 */
package org.ralretro.BioqualiCyPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.ralretro.BioqualiCyPlugin.Support.*;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.mappings.DiscreteMapping;

import java.awt.Color;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import org.junit.Before;
import org.junit.Test;

/**
 * The jobs with expression data : literature data, gene expression ratios, local
 * inconsistencies, core graph and visual style through the expression windows
 */
public class ExpressionTest
{
	private BioqualiPlugin bp;
	private Gui gui;

	@Before
	public void open() throws Exception
	{
		bp = plugin();
		gui = bp.getHMI();
	}

	/**
	 * Picks literature data and opens ExpressionAttPrecisionFrame. The chosen attribute is a
	 * String ending in "var", so OK sets it as the expression attribute and launches the
	 * graph-and-data run with no microarray step.
	 */
	private void literature(String attribute) throws Exception
	{
		((JRadioButton) field(gui, "literature")).setSelected(true);
		click(gui, "testGraphAndData");
		choose(window(ExpressionAttPrecisionFrame.class), "jcbExpressionAtt", attribute, "OK");
	}

	/**
	 * Takes the first table found in the east panel, which holds one row per result line, for
	 * instance one per predicted node.
	 */
	private JTable resultTable()
	{
		return all(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), JTable.class).get(0);
	}

	private void select(final JTable table, final int row) throws Exception
	{
		// Selecting a row changes Swing state, so it runs on the event thread; the caller then
		// reads back the network selection that the table drives.
		edt(new Runnable()
		{
			public void run()
			{
				table.setRowSelectionInterval(row, row);
			}
		});
	}

	@Test
	public void literatureDataPredictions() throws Exception
	{
		// p4a = + with p4a + p4b gives p4b = +, and p4b - p4c turns that into p4c = -. p4a is
		// observed, so only two nodes get a Prediction.
		CyNetwork network = network("p4", "p4a + p4b; p4b - p4c", true);
		nodeAttributes("p4var", "p4a = +");
		literature("p4var");
		String text = result("Prediction number = 2");
		assertTrue(text, text.contains("Your graph is consistent") && text.contains("p4c\t-"));
		assertEquals("+", nodeAttribute("p4b", "Prediction"));
		assertEquals("-", nodeAttribute("p4c", "Prediction"));
		assertEquals("cyan", nodeAttribute("p4c", "Bioquali_color"));
		assertNull(nodeAttribute("p4a", "Prediction"));
		JTable table = resultTable();
		assertEquals(2, table.getRowCount());
		select(table, 0);
		// Row 0 names a node, and selecting the row selects that node alone.
		assertEquals(table.getValueAt(0, 0), network.getSelectedNodes().iterator().next().getIdentifier());
	}

	@Test
	public void literatureDataInconsistentSubgraph() throws Exception
	{
		// r4a = + carries + through r4a + r4b and r4b + r4c, which clashes with r4c = -. The two
		// edges on that path form the subgraph, and r4c + r4d, beyond it, is left out.
		network("r4", "r4a + r4b; r4b + r4c; r4c + r4d", true);
		nodeAttributes("r4var", "r4a = +;r4c = -");
		literature("r4var");
		String text = result("Your graph is inconsistent");
		assertTrue(text, text.contains("Inconsistent subgraph") && text.contains("r4b\tr4c\t+"));
		assertEquals("r4(InconsistentSubgraph)", Cytoscape.getCurrentNetwork().getTitle());
		assertEquals(2, Cytoscape.getCurrentNetwork().edgesList().size());
		assertEquals(2, resultTable().getRowCount());
	}

	@Test
	public void localInconsistenciesThenNeutralize() throws Exception
	{
		// q4a = + and q4c = + both activate q4b, which is observed -, so q4b alone is
		// inconsistent. Its row selects q4a, q4c and q4b and the two edges into q4b.
		CyNetwork network = network("q4", "q4a + q4b; q4c + q4b; q4b + q4d", true);
		nodeAttributes("q4var", "q4a = +;q4c = +;q4b = -");
		literature("q4var");
		String text = result("Inconsistent nodes :");
		assertTrue(text, text.contains("q4b"));
		assertEquals("orange", nodeAttribute("q4b", "Bioquali_color"));
		final JTable table = resultTable();
		assertEquals(1, table.getRowCount());
		select(table, 0);
		assertEquals(3, network.getSelectedNodes().size());
		assertEquals(2, network.getSelectedEdges().size());
		edt(new Runnable()
		{
			public void run()
			{
				// Ticking column 2 marks the gene; Apply then turns the signs of its incoming
				// edges to ?, while q4b -> q4d keeps +.
				table.setValueAt(true, 0, 2);
			}
		});
		// clicked and waited for on the event thread, so that the run has begun before its end is awaited
		final AbstractButton apply = button(Cytoscape.getDesktop().getCytoPanel(SwingConstants.EAST), "Apply");
		edt(new Runnable()
		{
			public void run()
			{
				apply.doClick();
			}
		});
		result("");
		for (CyEdge edge : network.edgesList())
		{
			assertEquals(edge.getTarget().getIdentifier().equals("q4b") ? "?" : "+", attribute(edge, "sign"));
			// Each sign is set back to + so that the second Apply can be seen to change nothing.
			Cytoscape.getEdgeAttributes().setAttribute(edge.getIdentifier(), "sign", "+");
		}
		// applied again with the gene unticked, it neutralizes nothing
		edt(new Runnable()
		{
			public void run()
			{
				table.setValueAt(false, 0, 2);
				apply.doClick();
			}
		});
		result("");
		assertEquals("[+, +, +]", GraphTest.signs(network));
	}

	@Test
	public void geneExpressionRatios() throws Exception
	{
		network("w6", "w6a + w6b; w6b - w6c", true);
		// The attribute is typed Double and its name ends in "exp", so it is listed as a
		// microarray dataset.
		nodeAttributes("w6exp (class=java.lang.Double)", "w6a = 2.0;w6b = 1.2;w6c = -1.5");
		((JRadioButton) field(gui, "mArray")).setSelected(true);
		click(gui, "testGraphAndData");
		MarrayPrecisionFrame frame = window(MarrayPrecisionFrame.class);
		((JTextField) field(frame, "jtfThreshold")).setText("high");
		choose(frame, "jcbDataset", "w6exp", "OK");
		assertEquals("The threshold must be a number !", warning());
		((JTextField) field(frame, "jtfThreshold")).setText("1.5");
		click(button(frame, "OK"));
		// With threshold 1.5, w6a 2.0 gives + and w6c -1.5 reaches it and gives -. w6b 1.2 stays
		// below it and gets no w6expvar value. w6a + then predicts w6b = +, which is the single
		// prediction.
		result("Prediction number = 1");
		assertEquals("+", nodeAttribute("w6a", "w6expvar"));
		assertNull(nodeAttribute("w6b", "w6expvar"));
		assertEquals("-", nodeAttribute("w6c", "w6expvar"));

		click(gui, "testGraphAndData");
		frame = window(MarrayPrecisionFrame.class);
		((JTextField) field(frame, "jtfThreshold")).setText("5");
		click(button(frame, "OK"));
		// At 5 no ratio reaches the threshold, so no node gets a sign.
		result("Your threshold must be too high");
	}

	@Test
	public void coreGraph() throws Exception
	{
		// k7a and k7b form a loop. Only two of the four edges are kept in the core network, and
		// k7c gets no Core attribute.
		network("k7", "k7a + k7b; k7b - k7a; k7b + k7c; k7d - k7c", true);
		nodeAttributes("k7var", "k7d = +");
		click(gui, "coreGraphBtn");
		choose(window(ExpressionAttPrecisionFrame.class), "jcbExpressionAtt", "k7var", "OK");
		String text = result("Core nodes number = 3");
		assertTrue(text, text.contains("Core edges number = 2"));
		assertEquals("k7(core)", Cytoscape.getCurrentNetwork().getTitle());
		assertEquals(2, Cytoscape.getCurrentNetwork().edgesList().size());
		assertEquals("pink", nodeAttribute("k7a", "Bioquali_color"));
		assertNull(nodeAttribute("k7c", "Core"));
	}

	@Test
	public void visualStyle() throws Exception
	{
		CyNetwork network = network("v8", "v8a + v8b; v8b - v8c; v8c ? v8a", true);
		nodeAttributes("v8var", "v8a = +");
		click(gui, "VStyleGraphBtn");
		choose(window(ExpressionAttPrecisionFrame.class), "jcbExpressionAtt", "v8var", "OK");
		result("Bioquali visual style applied");
		VisualStyle style = Cytoscape.getNetworkView(network.getIdentifier()).getVisualStyle();
		DiscreteMapping edges = (DiscreteMapping) style.getEdgeAppearanceCalculator().getCalculator(VisualPropertyType.EDGE_COLOR).getMapping(0);
		DiscreteMapping nodes = (DiscreteMapping) style.getNodeAppearanceCalculator().getCalculator(VisualPropertyType.NODE_FILL_COLOR).getMapping(0);
		String[] colors = new String[3];
		for (int i = 0; i < 3; i++)
		{
			// Edge colours are read in edgesList order, matching the edges' signs +, - and ?,
			// which map to green, red and black.
			colors[i] = attribute(network.edgesList().get(i), "Bioquali_color");
		}
		assertEquals(Color.GREEN, edges.getMapValue(colors[0]));
		assertEquals(Color.RED, edges.getMapValue(colors[1]));
		assertEquals(Color.BLACK, edges.getMapValue(colors[2]));
		assertEquals(Color.ORANGE, nodes.getMapValue("orange"));
		assertEquals(Color.PINK, nodes.getMapValue("pink"));
		assertEquals(Color.CYAN, nodes.getMapValue("cyan"));
	}
}
