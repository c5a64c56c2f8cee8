/*
 * Stand-in for Cytoscape 2's CyNode (Cytoscape is served by no registry): a node shared by
 * identifier across all networks.
 */
package cytoscape;

public class CyNode
{
	private final String _identifier;
	private final int _rootGraphIndex;

	CyNode(String identifier, int rootGraphIndex)
	{
		_identifier = identifier;
		_rootGraphIndex = rootGraphIndex;
	}

	public String getIdentifier()
	{
		return _identifier;
	}

	public int getRootGraphIndex()
	{
		return _rootGraphIndex;
	}

	public String toString()
	{
		return _identifier;
	}
}
