/*
 * Stand-in for Cytoscape 2's NodeAppearanceCalculator.
 */
package cytoscape.visual;

public class NodeAppearanceCalculator extends AppearanceCalculator
{
}
