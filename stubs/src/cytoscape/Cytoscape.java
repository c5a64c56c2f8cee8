/*
 * Stand-in for Cytoscape 2's Cytoscape class: the session that the plugin reads and changes.
 * Nodes and edges are shared by identifier across networks, as in Cytoscape 2; each network gets
 * a view, and the last one created or chosen is the current one.
 */
package cytoscape;

import cytoscape.data.CyAttributes;
import cytoscape.view.CyNetworkView;
import cytoscape.view.CytoscapeDesktop;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Cytoscape
{
	private static final Map<String, CyNode> _nodes = new LinkedHashMap<String, CyNode>();
	private static final List<CyEdge> _edges = new ArrayList<CyEdge>();
	private static final Map<String, CyNetwork> _networks = new LinkedHashMap<String, CyNetwork>();
	private static final Map<String, CyNetworkView> _views = new LinkedHashMap<String, CyNetworkView>();
	private static final CyAttributes _nodeAttributes = new CyAttributes();
	private static final CyAttributes _edgeAttributes = new CyAttributes();
	private static CyNetwork _currentNetwork = null;
	private static CytoscapeDesktop _desktop = null;
	private static int _lastIndex = 0;

	public static CyAttributes getNodeAttributes()
	{
		return _nodeAttributes;
	}

	public static CyAttributes getEdgeAttributes()
	{
		return _edgeAttributes;
	}

	public static synchronized CyNode getCyNode(String identifier)
	{
		return getCyNode(identifier, false);
	}

	/**
	 * the node of that identifier, created when asked for and missing
	 */
	public static synchronized CyNode getCyNode(String identifier, boolean create)
	{
		CyNode node = _nodes.get(identifier);
		if (node == null && create)
		{
			node = new CyNode(identifier, --_lastIndex);
			_nodes.put(identifier, node);
		}
		return node;
	}

	/**
	 * the edge from source to target whose attribute has that value; when there is none and
	 * create is true, a new edge "source (value) target" carrying that value
	 */
	public static synchronized CyEdge getCyEdge(CyNode source, CyNode target, String attribute, Object value, boolean create)
	{
		for (CyEdge edge : _edges)
		{
			if (edge.getSource() == source && edge.getTarget() == target
					&& value.equals(_edgeAttributes.getAttribute(edge.getIdentifier(), attribute)))
			{
				return edge;
			}
		}
		if (!create)
		{
			return null;
		}
		CyEdge edge = new CyEdge(source.getIdentifier() + " (" + value + ") " + target.getIdentifier(), --_lastIndex, source, target);
		_edges.add(edge);
		_edgeAttributes.setValue(edge.getIdentifier(), attribute, value);
		return edge;
	}

	/**
	 * makes a new network with its view, both becoming the current ones
	 */
	public static synchronized CyNetwork createNetwork(String title)
	{
		CyNetwork network = new CyNetwork(String.valueOf(_networks.size() + 1), title);
		_networks.put(network.getIdentifier(), network);
		_views.put(network.getIdentifier(), new CyNetworkView(network));
		_currentNetwork = network;
		if (_desktop != null) _desktop.refresh();
		return network;
	}

	public static CyNetwork getNetwork(String identifier)
	{
		return _networks.get(identifier);
	}

	public static Collection<CyNetwork> getNetworkSet()
	{
		return _networks.values();
	}

	public static CyNetwork getCurrentNetwork()
	{
		return _currentNetwork;
	}

	public static void setCurrentNetwork(String identifier)
	{
		if (_networks.containsKey(identifier) && _currentNetwork != _networks.get(identifier))
		{
			_currentNetwork = _networks.get(identifier);
			if (_desktop != null) _desktop.refresh();
		}
	}

	public static CyNetworkView getNetworkView(String identifier)
	{
		return _views.get(identifier);
	}

	public static CyNetworkView getCurrentNetworkView()
	{
		return _currentNetwork == null ? null : _views.get(_currentNetwork.getIdentifier());
	}

	/**
	 * the desktop window, made on the first call
	 */
	public static synchronized CytoscapeDesktop getDesktop()
	{
		if (_desktop == null)
		{
			_desktop = new CytoscapeDesktop();
		}
		return _desktop;
	}
}
