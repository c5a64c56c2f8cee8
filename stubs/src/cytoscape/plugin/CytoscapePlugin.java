/*
 * Stand-in for Cytoscape 2's CytoscapePlugin: the class that a plugin jar's Cytoscape-Plugin
 * manifest entry names; CyMain creates it once the desktop is up.
 */
package cytoscape.plugin;

public abstract class CytoscapePlugin
{
}
