/*
 * Stand-in for Cytoscape 2's Calculator: maps an attribute to a visual property.
 */
package cytoscape.visual.calculators;

import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.mappings.ObjectMapping;

public interface Calculator
{
	VisualPropertyType getVisualPropertyType();

	ObjectMapping getMapping(int index);
}
