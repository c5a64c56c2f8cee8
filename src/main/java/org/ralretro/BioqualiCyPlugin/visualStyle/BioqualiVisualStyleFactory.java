package org.ralretro.BioqualiCyPlugin.visualStyle;

import cytoscape.CyNetwork;
import cytoscape.Cytoscape;
import cytoscape.view.CyNetworkView;
import cytoscape.visual.VisualPropertyType;
import cytoscape.visual.VisualStyle;
import cytoscape.visual.calculators.BasicCalculator;
import cytoscape.visual.mappings.DiscreteMapping;
import cytoscape.visual.mappings.ObjectMapping;

import java.awt.Color;

import org.ralretro.BioqualiCyPlugin.BioqualiPluginAction;

/**
 * Bioquali visual style : node and edge colours follow the "Bioquali_color" attribute
 */
public class BioqualiVisualStyleFactory
{
	/* the style, made once */
	private static VisualStyle _style = null;
	
	/**
	 * apply the bioquali visual style to the network's view
	 * @param network network
	 * @param action bioquali action
	 */
	public static void setBioqualiVisualStyle(CyNetwork network, BioqualiPluginAction action)
	{
		if (_style == null)
		{
			VisualStyle style = new VisualStyle("Bioquali");
			style.getNodeAppearanceCalculator().setCalculator(new BasicCalculator("Bioquali node color", colorMapping(ObjectMapping.NODE_MAPPING), VisualPropertyType.NODE_FILL_COLOR));
			style.getEdgeAppearanceCalculator().setCalculator(new BasicCalculator("Bioquali edge color", colorMapping(ObjectMapping.EDGE_MAPPING), VisualPropertyType.EDGE_COLOR));
			_style = style;
		}
		CyNetworkView view = Cytoscape.getNetworkView(network.getIdentifier());
		view.applyVizmapper(_style);
		view.redrawGraph(false, true);
	}
	
	/**
	 * @param mappingType node or edge mapping
	 * @return the mapping of each "Bioquali_color" value to its colour
	 */
	private static DiscreteMapping colorMapping(byte mappingType)
	{
		DiscreteMapping mapping = new DiscreteMapping(Color.LIGHT_GRAY, "Bioquali_color", mappingType);
		mapping.putMapValue("green", Color.GREEN);
		mapping.putMapValue("red", Color.RED);
		mapping.putMapValue("blue", Color.BLUE);
		mapping.putMapValue("black", Color.BLACK);
		mapping.putMapValue("orange", Color.ORANGE);
		mapping.putMapValue("pink", Color.PINK);
		mapping.putMapValue("cyan", Color.CYAN);
		return mapping;
	}
}
