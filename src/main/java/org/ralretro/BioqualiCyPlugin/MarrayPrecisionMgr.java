package org.ralretro.BioqualiCyPlugin;

import java.util.HashMap;

/**
 * The microarray precision of each network, by network title
 */
public class MarrayPrecisionMgr
{
	private final HashMap<String, MarrayPrecision> _precisions = new HashMap<String, MarrayPrecision>();
	
	/**
	 * @param networkTitle network title
	 * @return the precision of the network, null when none was set
	 */
	public MarrayPrecision getMarrayPrecision(String networkTitle)
	{
		return _precisions.get(networkTitle);
	}
	
	public void setMarrayPrecision(String networkTitle, MarrayPrecision precision)
	{
		_precisions.put(networkTitle, precision);
	}
}
