// Stand-in for the Bukkit API's mark on classes that hold @EventHandler methods.
package org.bukkit.event;

public interface Listener {
}
