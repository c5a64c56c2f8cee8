package org.ralretro.BioqualiCyPlugin;

/**
 * An ordered pair of node identifiers : the edge node1 -> node2
 */
public class EdgeNode
{
	private final String _node1;
	private final String _node2;
	
	/**
	 * constructor
	 * @param node1 source node identifier
	 * @param node2 target node identifier
	 */
	public EdgeNode(String node1, String node2)
	{
		_node1 = node1;
		_node2 = node2;
	}
	
	public String getNode1()
	{
		return _node1;
	}
	
	public String getNode2()
	{
		return _node2;
	}
	
	/**
	 * two edge nodes are equal when both their nodes are
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof EdgeNode))
		{
			return false;
		}
		EdgeNode other = (EdgeNode) obj;
		return _node1.equals(other._node1) && _node2.equals(other._node2);
	}
	
	public int hashCode()
	{
		return _node1.hashCode() * 31 + _node2.hashCode();
	}
}
