// Stand-in for the Bukkit API's Player: an inventory, a killer when slain by a player, and a
// velocity the stand-in server prints.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;

public class Player extends Entity {

    private final PlayerInventory inventory = new PlayerInventory();
    private Player killer;

    public Player(String name, Location location) {
        super(name, location);
    }

    public Player getPlayer() {
        return this;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public void setVelocity(Vector velocity) {
        Bukkit.getServer().print(getName() + " is pushed " + velocity);
    }

    @Override
    public String toString() {
        return getName();
    }
}
