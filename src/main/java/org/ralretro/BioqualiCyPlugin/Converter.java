package org.ralretro.BioqualiCyPlugin;

import cytoscape.CyEdge;
import cytoscape.CyNetwork;
import cytoscape.CyNode;
import cytoscape.Cytoscape;
import cytoscape.data.CyAttributes;

/**
 * Converts the network and its observations into the files sent to the Bioquali server
 */
public class Converter
{
	/**
	 * convert the network into lines "source -> target sign"
	 * @param network network
	 * @param action bioquali action, giving the sign attribute
	 * @return the lines, "" when the network has no edge
	 */
	public static String networkToNet(CyNetwork network, BioqualiPluginAction action)
	{
		CyAttributes eAttr = Cytoscape.getEdgeAttributes();
		StringBuffer data = new StringBuffer();
		for (CyEdge edge : network.edgesList())
		{
			data.append(edge.getSource().getIdentifier() + " -> " + edge.getTarget().getIdentifier() + " "
					+ eAttr.getStringAttribute(edge.getIdentifier(), action.getBP().getCurrentSignAtt()) + "\n");
		}
		return data.toString();
	}
	
	/**
	 * convert the observations into lines "node = value"
	 * @param network network
	 * @param action bioquali action, giving the expression attribute
	 * @return the lines, "" when no node has a value
	 */
	public static String obsToTxt(CyNetwork network, BioqualiPluginAction action)
	{
		CyAttributes nAttr = Cytoscape.getNodeAttributes();
		String expAtt = action.getBP().getCurrentExpressionAtt();
		StringBuffer data = new StringBuffer();
		for (CyNode node : network.nodesList())
		{
			String value = expAtt == null ? null : nAttr.getStringAttribute(node.getIdentifier(), expAtt);
			if (value != null && !value.equals(""))
			{
				data.append(node.getIdentifier() + " = " + value + "\n");
			}
		}
		return data.toString();
	}
}
