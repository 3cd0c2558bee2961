// Stand-in for whoever can type a command: the console, or a player (see Player).
// What it is sent prints on the stand-in server's output, a player's after "[NAME] ".
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class CommandSender {

    private final String name;
    private final Set<String> permissions = new HashSet<String>();

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** "*" grants every permission. */
    public void addPermission(String node) {
        permissions.add(node);
    }

    public boolean hasPermission(String node) {
        return permissions.contains("*") || permissions.contains(node);
    }

    public void sendMessage(String message) {
        Bukkit.getServer().print(this instanceof Player ? "[" + name + "] " + message : message);
    }
}
