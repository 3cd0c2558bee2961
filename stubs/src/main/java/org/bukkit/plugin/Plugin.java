// Stand-in for the Bukkit API's Plugin: what the PluginManager enables and disables.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    void onEnable();

    void onDisable();
}
