/*
 * Stand-in for Cytoscape 2's CyNetworkView. The stand-in has no renderer: a view keeps the visual
 * style it was given, and a redraw refreshes the desktop's table of the current network.
 */
package cytoscape.view;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.visual.VisualStyle;

public class CyNetworkView
{
	private final CyNetwork _network;
	private VisualStyle _style = null;

	public CyNetworkView(CyNetwork network)
	{
		_network = network;
	}

	public CyNetwork getNetwork()
	{
		return _network;
	}

	public void redrawGraph(boolean layout, boolean vizmap)
	{
		Cytoscape.getDesktop().refresh();
	}

	public void applyVizmapper(VisualStyle style)
	{
		_style = style;
	}

	public VisualStyle getVisualStyle()
	{
		return _style;
	}
}
