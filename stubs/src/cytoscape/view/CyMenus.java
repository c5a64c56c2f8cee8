/*
 * Stand-in for Cytoscape 2's CyMenus: puts an action into the desktop menu it prefers.
 */
package cytoscape.view;

import cytoscape.util.CytoscapeAction;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class CyMenus
{
	private final JMenuBar _menuBar;

	CyMenus(JMenuBar menuBar)
	{
		_menuBar = menuBar;
	}

	public void addAction(CytoscapeAction action)
	{
		for (int i = 0; i < _menuBar.getMenuCount(); i++)
		{
			if (_menuBar.getMenu(i).getText().equals(action.getPreferredMenu()))
			{
				_menuBar.getMenu(i).add(action);
				return;
			}
		}
		JMenu menu = new JMenu(action.getPreferredMenu());
		menu.add(action);
		_menuBar.add(menu);
		_menuBar.revalidate();
	}
}
