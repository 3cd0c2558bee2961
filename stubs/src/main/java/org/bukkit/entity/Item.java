// Stand-in for the Bukkit API's Item: a dropped stack on the ground.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack stack;

    public Item(ItemStack stack, Location location) {
        super("Item", location);
        this.stack = stack;
    }

    public ItemStack getItemStack() {
        return stack;
    }
}
