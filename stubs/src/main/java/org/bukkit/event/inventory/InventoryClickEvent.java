// Stand-in for the Bukkit API's event: a slot of an inventory is clicked.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {

    private final ItemStack current;

    public InventoryClickEvent(ItemStack current) {
        this.current = current;
    }

    /** The stack in the clicked slot; null for an empty one. */
    public ItemStack getCurrentItem() {
        return current;
    }
}
