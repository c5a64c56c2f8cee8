/*
 * Stand-in for Cytoscape 2's AppearanceCalculator: the calculators of a visual style, one for
 * each visual property.
 */
package cytoscape.visual;

import cytoscape.visual.calculators.Calculator;

import java.util.HashMap;
import java.util.Map;

public abstract class AppearanceCalculator
{
	private final Map<VisualPropertyType, Calculator> _calculators = new HashMap<VisualPropertyType, Calculator>();

	public void setCalculator(Calculator calculator)
	{
		_calculators.put(calculator.getVisualPropertyType(), calculator);
	}

	public Calculator getCalculator(VisualPropertyType type)
	{
		return _calculators.get(type);
	}
}
