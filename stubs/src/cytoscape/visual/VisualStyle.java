/*
 * Stand-in for Cytoscape 2's VisualStyle: a named style with its node and edge calculators.
 */
package cytoscape.visual;

public class VisualStyle
{
	private final String _name;
	private final NodeAppearanceCalculator _nodeCalculator = new NodeAppearanceCalculator();
	private final EdgeAppearanceCalculator _edgeCalculator = new EdgeAppearanceCalculator();

	public VisualStyle(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public NodeAppearanceCalculator getNodeAppearanceCalculator()
	{
		return _nodeCalculator;
	}

	public EdgeAppearanceCalculator getEdgeAppearanceCalculator()
	{
		return _edgeCalculator;
	}
}
