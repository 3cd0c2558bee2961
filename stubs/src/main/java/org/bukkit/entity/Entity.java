// Stand-in for the Bukkit API's Entity: something named that stands somewhere.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

    private Location location;

    public Entity(String name, Location location) {
        super(name);
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    public void teleport(Location to) {
        location = to;
    }
}
