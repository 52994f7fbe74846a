// Stand-in for Bukkit's Listener: the mark of a class that listens for events.
package org.bukkit.event;

public interface Listener {
}
