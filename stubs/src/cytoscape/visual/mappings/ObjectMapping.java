/*
 * Stand-in for Cytoscape 2's ObjectMapping: what a calculator maps, on nodes or on edges.
 */
package cytoscape.visual.mappings;

public interface ObjectMapping
{
	byte NODE_MAPPING = 0;
	byte EDGE_MAPPING = 1;

	String getControllingAttributeName();
}
