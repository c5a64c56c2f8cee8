/*
 * Stand-in for Cytoscape 2's CytoscapeAction: a Swing action that the desktop puts in its
 * preferred menu.
 */
package cytoscape.util;

import javax.swing.AbstractAction;

public abstract class CytoscapeAction extends AbstractAction
{
	private static final long serialVersionUID = 1L;
	private String _preferredMenu = "Plugins";

	public CytoscapeAction(String name)
	{
		super(name);
	}

	public void setPreferredMenu(String menu)
	{
		_preferredMenu = menu;
	}

	public String getPreferredMenu()
	{
		return _preferredMenu;
	}
}
