/*
 * Stand-in for Cytoscape 2's CyEdge: a directed edge shared by identifier across all networks.
 */
package cytoscape;

public class CyEdge
{
	private final String _identifier;
	private final int _rootGraphIndex;
	private final CyNode _source;
	private final CyNode _target;

	CyEdge(String identifier, int rootGraphIndex, CyNode source, CyNode target)
	{
		_identifier = identifier;
		_rootGraphIndex = rootGraphIndex;
		_source = source;
		_target = target;
	}

	public String getIdentifier()
	{
		return _identifier;
	}

	public int getRootGraphIndex()
	{
		return _rootGraphIndex;
	}

	public CyNode getSource()
	{
		return _source;
	}

	public CyNode getTarget()
	{
		return _target;
	}

	public String toString()
	{
		return _identifier;
	}
}
