// Stand-in for Bukkit's Material: the items the plug-in drops.
package org.bukkit;

public enum Material {
	COAL, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, REDSTONE
}
