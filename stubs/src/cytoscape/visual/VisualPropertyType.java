/*
 * Stand-in for Cytoscape 2's VisualPropertyType: the two properties that the plugin maps.
 */
package cytoscape.visual;

public enum VisualPropertyType
{
	NODE_FILL_COLOR,
	EDGE_COLOR
}
