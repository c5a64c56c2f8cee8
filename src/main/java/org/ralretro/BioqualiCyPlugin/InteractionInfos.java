package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

import java.util.Vector;

/**
 * One interaction type (an edge attribute) of one network : its values not yet given a sign and
 * its values given +, -, ? or &
 */
public class InteractionInfos
{
	private final String _interactionType;
	private Vector<String> _interactions = new Vector<String>();
	private Vector<String> _plus = new Vector<String>();
	private Vector<String> _minus = new Vector<String>();
	private Vector<String> _unknown = new Vector<String>();
	private Vector<String> _complex = new Vector<String>();
	
	/**
	 * constructor
	 * @param interactionType edge attribute name
	 */
	public InteractionInfos(String interactionType)
	{
		_interactionType = interactionType;
	}
	
	/**
	 * add to the interactions each value of the attribute on the network's edges that is in no
	 * sign group
	 * @param network network
	 * @param attribute edge attribute name
	 */
	public void initInteractionList(CyNetwork network, String attribute)
	{
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		for (CyEdge edge : network.edgesList())
		{
			Object value = eAttr.getAttribute(edge.getIdentifier(), attribute);
			String interaction = value == null ? null : value.toString();
			if (interaction != null && !_interactions.contains(interaction) && !_plus.contains(interaction)
					&& !_minus.contains(interaction) && !_unknown.contains(interaction) && !_complex.contains(interaction))
			{
				_interactions.add(interaction);
			}
		}
	}
	
	public String getInteractionType()
	{
		return _interactionType;
	}
	
	public Vector<String> getInteractions()
	{
		return _interactions;
	}
	
	public void setInteractions(Vector<String> interactions)
	{
		_interactions = interactions;
	}
	
	public Vector<String> getPlus()
	{
		return _plus;
	}
	
	public void setPlus(Vector<String> plus)
	{
		_plus = plus;
	}
	
	public Vector<String> getMinus()
	{
		return _minus;
	}
	
	public void setMinus(Vector<String> minus)
	{
		_minus = minus;
	}
	
	public Vector<String> getUnknown()
	{
		return _unknown;
	}
	
	public void setUnknown(Vector<String> unknown)
	{
		_unknown = unknown;
	}
	
	public Vector<String> getComplex()
	{
		return _complex;
	}
	
	public void setComplex(Vector<String> complex)
	{
		_complex = complex;
	}
}
