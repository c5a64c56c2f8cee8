package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.plugin.CytoscapePlugin;

import java.util.HashMap;

/**
 * Bioquali plugin, the class that Cytoscape loads : it puts the Bioquali action in the Plugins
 * menu and holds the state shared by the action and the window
 */
public class BioqualiPlugin extends CytoscapePlugin
{
	private CyNetwork _network = null;
	private final BioqualiPluginAction _action;
	private final Gui _hmi;
	/* name of the edge attribute holding the signs +, -, ? and & */
	private final String _currentSignAtt = "sign";
	private String _currentExpressionAtt = null;
	private boolean _isMultipleInconsistenceCalcul = false;
	/* network title -> interaction attribute chosen in EdgeSignDialog */
	private final HashMap<String, String> _currentNetworkInteractionTypeMap = new HashMap<String, String>();
	private final EdgeInteractionMgr _edgeInteractionMgr = new EdgeInteractionMgr();
	private final MarrayPrecisionMgr _mArrayPrecisionMgr = new MarrayPrecisionMgr();
	
	/**
	 * constructor
	 */
	public BioqualiPlugin()
	{
		_action = new BioqualiPluginAction(this);
		_hmi = new Gui("Bioquali", this);
		_action.setPreferredMenu("Plugins");
		Cytoscape.getDesktop().getCyMenus().addAction(_action);
	}
	
	/**
	 * take Cytoscape's current network
	 */
	public void initNetwork()
	{
		_network = Cytoscape.getCurrentNetwork();
	}
	
	public CyNetwork getNetwork()
	{
		return _network;
	}
	
	/**
	 * @return true if the network has nodes, else false
	 */
	public boolean hasNetwork()
	{
		return _network != null && !_network.nodesList().isEmpty();
	}
	
	public Gui getHMI()
	{
		return _hmi;
	}
	
	public BioqualiPluginAction getAction()
	{
		return _action;
	}
	
	public String getCurrentSignAtt()
	{
		return _currentSignAtt;
	}
	
	public String getCurrentExpressionAtt()
	{
		return _currentExpressionAtt;
	}
	
	public void setCurrentExpressionAtt(String att)
	{
		_currentExpressionAtt = att;
	}
	
	public boolean isMultipleInconsistenceCalcul()
	{
		return _isMultipleInconsistenceCalcul;
	}
	
	public void setIsMultipleInconsistenceCalcul(boolean b)
	{
		_isMultipleInconsistenceCalcul = b;
	}
	
	public HashMap<String, String> getCurrentNetworkInteractionTypeMap()
	{
		return _currentNetworkInteractionTypeMap;
	}
	
	public EdgeInteractionMgr getEdgeInteractionMgr()
	{
		return _edgeInteractionMgr;
	}
	
	public MarrayPrecisionMgr getmArrayPrecisionMgr()
	{
		return _mArrayPrecisionMgr;
	}
}
