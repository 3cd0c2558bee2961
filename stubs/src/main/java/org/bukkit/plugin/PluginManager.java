// Stand-in for the Bukkit API's PluginManager: the loaded plugins by name, and their listeners.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    /** In the order they were registered, with the plugin that registered each. */
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<Listener, Plugin>();

    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public Collection<Plugin> getPlugins() {
        return plugins.values();
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    /** Runs onDisable and drops the plugin's listeners. */
    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        listeners.values().removeIf(plugin::equals);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.put(listener, plugin);
    }

    /** Calls every registered @EventHandler method whose parameter takes the event. */
    public void callEvent(Event event) {
        for (Listener listener : new ArrayList<Listener>(listeners.keySet())) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e) {
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to "
                                + listeners.get(listener).getName(), e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
