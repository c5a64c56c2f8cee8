package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The interaction types of each network, by network title
 */
public class EdgeInteractionMgr
{
	private final HashMap<String, List<InteractionInfos>> _infos = new HashMap<String, List<InteractionInfos>>();
	
	/**
	 * @param networkTitle network title
	 * @return the interaction types of the network, null when none was built
	 */
	public List<InteractionInfos> getInfosList(String networkTitle)
	{
		return _infos.get(networkTitle);
	}
	
	/**
	 * @param networkTitle network title
	 * @param interactionType edge attribute name
	 * @return the interaction infos of that type, null when none was built
	 */
	public InteractionInfos getInteractionInfos(String networkTitle, String interactionType)
	{
		if (_infos.containsKey(networkTitle))
		{
			for (InteractionInfos info : _infos.get(networkTitle))
			{
				if (info.getInteractionType().equals(interactionType))
				{
					return info;
				}
			}
		}
		return null;
	}
	
	/**
	 * build the interaction infos of each edge attribute that the network's edges carry and that
	 * has none yet
	 * @param network network
	 */
	public void createInteractionInfos(CyNetwork network)
	{
		if (!_infos.containsKey(network.getTitle()))
		{
			_infos.put(network.getTitle(), new Vector<InteractionInfos>());
		}
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		for (String attribute : eAttr.getAttributeNames())
		{
			for (CyEdge edge : network.edgesList())
			{
				if (eAttr.hasAttribute(edge.getIdentifier(), attribute) && getInteractionInfos(network.getTitle(), attribute) == null)
				{
					InteractionInfos info = new InteractionInfos(attribute);
					info.initInteractionList(network, attribute);
					_infos.get(network.getTitle()).add(info);
				}
			}
		}
	}
}
