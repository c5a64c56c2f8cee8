/*
 * Stand-in for Cytoscape 2's CyLayouts. The stand-in draws no network, so its layouts place
 * nothing: doLayout only redraws the current view (the desktop's table).
 */
package cytoscape.layout;

import cytoscape.Cytoscape;

public class CyLayouts
{
	public static CyLayoutAlgorithm getLayout(String name)
	{
		return new CyLayoutAlgorithm();
	}

	public static class CyLayoutAlgorithm
	{
		public void doLayout()
		{
			Cytoscape.getCurrentNetworkView().redrawGraph(true, true);
		}
	}
}
