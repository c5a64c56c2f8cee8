/*
 * Stand-in for Cytoscape 2's CyAttributes: typed values by object identifier and attribute name.
 */
package cytoscape.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class CyAttributes
{
	public static final byte TYPE_FLOATING = 2;
	public static final byte TYPE_STRING = 4;

	private final Map<String, Map<String, Object>> _values = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Byte> _types = new LinkedHashMap<String, Byte>();

	public synchronized String[] getAttributeNames()
	{
		return _types.keySet().toArray(new String[0]);
	}

	/**
	 * @return 2 for a Double attribute, 4 for a String one, 0 for an unknown name
	 */
	public synchronized byte getType(String name)
	{
		return _types.containsKey(name) ? _types.get(name) : 0;
	}

	public synchronized boolean hasAttribute(String id, String name)
	{
		return _values.containsKey(name) && _values.get(name).containsKey(id);
	}

	public synchronized Object getAttribute(String id, String name)
	{
		return _values.containsKey(name) ? _values.get(name).get(id) : null;
	}

	public String getStringAttribute(String id, String name)
	{
		return (String) getAttribute(id, name);
	}

	public Double getDoubleAttribute(String id, String name)
	{
		return (Double) getAttribute(id, name);
	}

	public void setAttribute(String id, String name, String value)
	{
		setValue(id, name, value);
	}

	public void setAttribute(String id, String name, Double value)
	{
		setValue(id, name, value);
	}

	/**
	 * sets a String or Double value; the attribute takes the type of its first value
	 */
	public synchronized void setValue(String id, String name, Object value)
	{
		if (!_types.containsKey(name))
		{
			_types.put(name, value instanceof Double ? TYPE_FLOATING : TYPE_STRING);
			_values.put(name, new LinkedHashMap<String, Object>());
		}
		_values.get(name).put(id, value);
	}

	public synchronized boolean deleteAttribute(String id, String name)
	{
		return _values.containsKey(name) && _values.get(name).remove(id) != null;
	}
}
