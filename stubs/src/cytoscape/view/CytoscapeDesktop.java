/*
 * Stand-in for Cytoscape 2's CytoscapeDesktop: a window with a Plugins menu, the list of networks
 * (choosing one makes it the current network), a table of the current network's nodes and edges
 * with their attributes, and the east CytoPanel.
 */
package cytoscape.view;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;
import cytoscape.view.cytopanels.CytoPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Shows the current network as a table of its nodes, edges and attributes, where Cytoscape 2's
 * desktop draws network views; choosing in the list, and each refresh, keep that table in step
 * with Cytoscape's current network.
 */
public class CytoscapeDesktop extends JFrame
{
	private static final long serialVersionUID = 1L;
	private final CyMenus _menus;
	private final CytoPanel _eastPanel = new CytoPanel();
	private final DefaultListModel<CyNetwork> _networks = new DefaultListModel<CyNetwork>();
	private final JList<CyNetwork> _networkList = new JList<CyNetwork>(_networks);
	private final DefaultTableModel _table = new DefaultTableModel();
	private boolean _refreshing = false;

	public CytoscapeDesktop()
	{
		super("Cytoscape");
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(new JMenu("Plugins"));
		setJMenuBar(menuBar);
		_menus = new CyMenus(menuBar);
		_networkList.addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (!_refreshing && _networkList.getSelectedValue() != null)
				{
					Cytoscape.setCurrentNetwork(_networkList.getSelectedValue().getIdentifier());
				}
			}
		});
		JScrollPane networks = new JScrollPane(_networkList);
		networks.setPreferredSize(new Dimension(200, 500));
		add(networks, BorderLayout.WEST);
		add(new JScrollPane(new JTable(_table)), BorderLayout.CENTER);
		_eastPanel.setPreferredSize(new Dimension(400, 500));
		add(_eastPanel, BorderLayout.EAST);
		setSize(1100, 600);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	}

	public CyMenus getCyMenus()
	{
		return _menus;
	}

	/**
	 * the stand-in has one side panel, the east one, whatever the direction asked
	 */
	public CytoPanel getCytoPanel(int compassDirection)
	{
		// Cytoscape 2 instead returns a separate west, south or east CytoPanel for the compass
		// direction.
		return _eastPanel;
	}

	/**
	 * redraws the list of networks and the table of the current network, on the event thread
	 */
	public void refresh()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				_refreshing = true;
				_networks.clear();
				for (CyNetwork network : Cytoscape.getNetworkSet())
				{
					_networks.addElement(network);
				}
				_networkList.setSelectedValue(Cytoscape.getCurrentNetwork(), true);
				_refreshing = false;
				fillTable(Cytoscape.getCurrentNetwork());
			}
		});
	}

	private void fillTable(CyNetwork network)
	{
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		Vector<String> columns = new Vector<String>();
		columns.add("");
		columns.add("ID");
		columns.add("selected");
		Vector<Vector<Object>> rows = new Vector<Vector<Object>>();
		if (network != null)
		{
			for (CyNode node : network.nodesList())
			{
				rows.add(row("node", node.getIdentifier(), network.getSelectedNodes().contains(node), nAttr, columns));
			}
			for (CyEdge edge : network.edgesList())
			{
				rows.add(row("edge", edge.getIdentifier(), network.getSelectedEdges().contains(edge), eAttr, columns));
			}
		}
		for (Vector<Object> row : rows)
		{
			row.setSize(columns.size());
		}
		_table.setDataVector(rows, columns);
	}

	private Vector<Object> row(String kind, String id, boolean selected, CyAttributes attributes, Vector<String> columns)
	{
		Vector<Object> row = new Vector<Object>();
		row.add(kind);
		row.add(id);
		row.add(selected ? "yes" : "");
		for (String name : attributes.getAttributeNames())
		{
			if (attributes.hasAttribute(id, name))
			{
				if (!columns.contains(name)) columns.add(name);
				row.setSize(Math.max(row.size(), columns.size()));
				row.set(columns.indexOf(name), attributes.getAttribute(id, name));
			}
		}
		return row;
	}
}
