/*
 * Stand-in for Cytoscape 2's CytoPanelState.
 */
package cytoscape.view.cytopanels;

public enum CytoPanelState
{
	HIDE,
	FLOAT,
	DOCK
}
