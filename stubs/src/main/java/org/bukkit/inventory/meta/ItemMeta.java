// Stand-in for the Bukkit API's ItemMeta: display name, lore, enchantments and Spigot's unbreakable flag.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/**
 * Holds a display name, lore, enchantments and the unbreakable flag; clone copies the lore and
 * enchantments, and equality compares all four.
 */
public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore = new ArrayList<String>();
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<Enchantment, Integer>();
    private boolean unbreakable;

    public void setDisplayName(String name) {
        displayName = name;
    }

    public void setLore(List<String> lines) {
        // A null list throws here, unlike Bukkit, which removes the lore.
        lore = new ArrayList<String>(lines);
    }

    public Map<Enchantment, Integer> getEnchants() {
        // The live map, unlike Bukkit, which returns a copy.
        return enchants;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Spigot's additions to the meta. */
    public class Spigot {

        public void setUnbreakable(boolean value) {
            unbreakable = value;
        }
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = new ArrayList<String>(lore);
            copy.enchants = new LinkedHashMap<Enchantment, Integer>(enchants);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemMeta)) {
            return false;
        }
        ItemMeta other = (ItemMeta) o;
        return Objects.equals(displayName, other.displayName) && lore.equals(other.lore)
                && enchants.equals(other.enchants) && unbreakable == other.unbreakable;
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, enchants, unbreakable);
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore.isEmpty() ? "" : " lore " + lore)
                + (enchants.isEmpty() ? "" : " " + enchants) + (unbreakable ? " unbreakable" : "");
    }
}
