// Stand-in for the Bukkit API's PlayerInventory: 36 slots and four armour slots, holding copies.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private final ItemStack[] contents = new ItemStack[36];
    /** Boots, leggings, chestplate, helmet. */
    private final ItemStack[] armor = new ItemStack[4];

    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack[] getArmorContents() {
        return armor.clone();
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        contents[slot] = stack;
    }

    public void setHelmet(ItemStack stack) {
        wear(3, stack);
    }

    public void setChestplate(ItemStack stack) {
        wear(2, stack);
    }

    public void setLeggings(ItemStack stack) {
        wear(1, stack);
    }

    public void setBoots(ItemStack stack) {
        wear(0, stack);
    }

    /** An AIR stack empties the slot. */
    private void wear(int slot, ItemStack stack) {
        armor[slot] = stack == null || stack.getType() == Material.AIR ? null : stack.clone();
    }

    /** Whether a slot holds an equal stack, amount and meta included; armour is not searched. */
    public boolean contains(ItemStack stack) {
        return find(stack) >= 0;
    }

    /** Copies of the stacks into the first free slots; a stack with no room is left out. */
    public void addItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int free = find(null);
            if (free >= 0) {
                contents[free] = stack.clone();
            }
        }
    }

    /** Takes out the first equal stack for each one given. */
    public void removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int slot = find(stack);
            if (slot >= 0) {
                contents[slot] = null;
            }
        }
    }

    /** Takes out every equal stack. */
    public void remove(ItemStack stack) {
        for (int slot = find(stack); slot >= 0; slot = find(stack)) {
            contents[slot] = null;
        }
    }

    private int find(ItemStack stack) {
        for (int slot = 0; slot < contents.length; slot++) {
            if (stack == null ? contents[slot] == null : stack.equals(contents[slot])) {
                return slot;
            }
        }
        return -1;
    }
}
