package org.ralretro.BioqualiCyPlugin;

/**
 * Constants of the Bioquali plugin
 */
public class BioqualiConstants
{
	/**
	 * true when the plugin runs on Mac OS
	 */
	public static final boolean MAC = System.getProperty("os.name").toLowerCase().startsWith("mac");
}
