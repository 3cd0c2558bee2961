// Stand-in for the Bukkit API's Enchantment: a few common ones, by their Bukkit names.
package org.bukkit.enchantments;

public enum Enchantment {
    PROTECTION_ENVIRONMENTAL, PROTECTION_FIRE, PROTECTION_PROJECTILE, THORNS,
    DAMAGE_ALL, FIRE_ASPECT, KNOCKBACK, DURABILITY;

    /** Null for an unknown name. */
    public static Enchantment getByName(String name) {
        for (Enchantment enchantment : values()) {
            if (enchantment.name().equals(name)) {
                return enchantment;
            }
        }
        return null;
    }
}
