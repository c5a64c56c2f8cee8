/*
 * Stand-in for Cytoscape 2's EdgeAppearanceCalculator.
 */
package cytoscape.visual;

public class EdgeAppearanceCalculator extends AppearanceCalculator
{
}
