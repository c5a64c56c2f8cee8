/*
 * Stand-in for Cytoscape 2's CytoPanel: a tabbed side panel of the desktop, shown when docked or
 * floating and hidden otherwise.
 */
package cytoscape.view.cytopanels;

import javax.swing.JTabbedPane;

public class CytoPanel extends JTabbedPane
{
	private static final long serialVersionUID = 1L;
	private CytoPanelState _state = CytoPanelState.HIDE;

	public CytoPanel()
	{
		setVisible(false);
	}

	public void setState(CytoPanelState state)
	{
		_state = state;
		setVisible(state != CytoPanelState.HIDE);
		if (getParent() != null) getParent().revalidate();
	}

	public CytoPanelState getState()
	{
		return _state;
	}
}
