package org.ralretro.BioqualiCyPlugin;

/**
 * The microarray dataset (a Double node attribute) and the threshold chosen for a network
 */
public class MarrayPrecision
{
	private final String _dataset;
	private final double _threshold;
	
	/**
	 * constructor
	 * @param dataset name of the Double node attribute
	 * @param threshold absolute value from which a ratio gives a sign
	 */
	public MarrayPrecision(String dataset, double threshold)
	{
		_dataset = dataset;
		_threshold = threshold;
	}
	
	public String getDataset()
	{
		return _dataset;
	}
	
	public double getThreshold()
	{
		return _threshold;
	}
}
