/*
 * Stand-in for Cytoscape 2's DiscreteMapping: each value of the controlling attribute to one
 * visual value, the default one for the values it does not hold.
 */
package cytoscape.visual.mappings;

import java.util.HashMap;
import java.util.Map;

public class DiscreteMapping implements ObjectMapping
{
	private final Object _default;
	private final String _attributeName;
	private final Map<Object, Object> _values = new HashMap<Object, Object>();

	public DiscreteMapping(Object defaultValue, String attributeName, byte mappingType)
	{
		_default = defaultValue;
		_attributeName = attributeName;
	}

	public String getControllingAttributeName()
	{
		return _attributeName;
	}

	public void putMapValue(Object key, Object value)
	{
		_values.put(key, value);
	}

	public Object getMapValue(Object key)
	{
		return _values.containsKey(key) ? _values.get(key) : _default;
	}
}
