/*
 * Stand-in for Cytoscape 2's BasicCalculator: one mapping for one visual property.
 */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

/**
 * Ignores the name and getMapping's index, which Cytoscape stores and uses.
 */
public class BasicCalculator implements Calculator
{
	private final ObjectMapping _mapping;
	private final VisualPropertyType _type;

	public BasicCalculator(String name, ObjectMapping mapping, VisualPropertyType type)
	{
		_mapping = mapping;
		_type = type;
	}

	public VisualPropertyType getVisualPropertyType()
	{
		return _type;
	}

	public ObjectMapping getMapping(int index)
	{
		return _mapping;
	}
}
