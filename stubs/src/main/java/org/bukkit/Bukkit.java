// Stand-in for the Bukkit API's static entry point: it hands on to the one running stand-in Server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    static void setServer(Server running) {
        server = running;
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    public static String getServerName() {
        return server.getServerName();
    }

    public static Collection<Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }
}
