/*
 * Stand-in for Cytoscape 2's CyNetwork: an ordered set of shared nodes and edges, with the
 * selection state that the plugin's result tables set.
 */
package cytoscape;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CyNetwork
{
	private final String _identifier;
	private final String _title;
	private final Set<CyNode> _nodes = new LinkedHashSet<CyNode>();
	private final Set<CyEdge> _edges = new LinkedHashSet<CyEdge>();
	private final Set<CyNode> _selectedNodes = new LinkedHashSet<CyNode>();
	private final Set<CyEdge> _selectedEdges = new LinkedHashSet<CyEdge>();

	CyNetwork(String identifier, String title)
	{
		_identifier = identifier;
		_title = title;
	}

	public String getIdentifier()
	{
		return _identifier;
	}

	public String getTitle()
	{
		return _title;
	}

	public List<CyNode> nodesList()
	{
		return new ArrayList<CyNode>(_nodes);
	}

	public List<CyEdge> edgesList()
	{
		return new ArrayList<CyEdge>(_edges);
	}

	public void addNode(CyNode node)
	{
		_nodes.add(node);
	}

	/**
	 * adds the edge with its two nodes
	 */
	public void addEdge(CyEdge edge)
	{
		_nodes.add(edge.getSource());
		_nodes.add(edge.getTarget());
		_edges.add(edge);
	}

	/**
	 * the indices of this network's edges at the node: undirected edges are none here, incoming
	 * ones end at the node and outgoing ones start from it
	 */
	public int[] getAdjacentEdgeIndicesArray(int nodeIndex, boolean undirected, boolean incoming, boolean outgoing)
	{
		List<Integer> indices = new ArrayList<Integer>();
		for (CyEdge edge : _edges)
		{
			if ((incoming && edge.getTarget().getRootGraphIndex() == nodeIndex)
					|| (outgoing && edge.getSource().getRootGraphIndex() == nodeIndex))
			{
				indices.add(edge.getRootGraphIndex());
			}
		}
		int[] result = new int[indices.size()];
		for (int i = 0; i < result.length; i++)
		{
			result[i] = indices.get(i);
		}
		return result;
	}

	public CyEdge getEdge(int index)
	{
		for (CyEdge edge : _edges)
		{
			if (edge.getRootGraphIndex() == index)
			{
				return edge;
			}
		}
		return null;
	}

	public void unselectAllNodes()
	{
		_selectedNodes.clear();
	}

	public void unselectAllEdges()
	{
		_selectedEdges.clear();
	}

	public void setSelectedNodeState(CyNode node, boolean selected)
	{
		if (selected) _selectedNodes.add(node); else _selectedNodes.remove(node);
	}

	public void setSelectedEdgeState(CyEdge edge, boolean selected)
	{
		if (selected) _selectedEdges.add(edge); else _selectedEdges.remove(edge);
	}

	public Set<CyNode> getSelectedNodes()
	{
		return _selectedNodes;
	}

	public Set<CyEdge> getSelectedEdges()
	{
		return _selectedEdges;
	}

	public String toString()
	{
		return _title;
	}
}
