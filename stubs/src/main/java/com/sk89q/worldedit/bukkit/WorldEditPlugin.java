// Stand-in for the WorldEdit plugin: it only keeps each player's wand selection.
package com.sk89q.worldedit.bukkit;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldEditPlugin extends JavaPlugin {

    private final Map<String, Selection> selections = new HashMap<String, Selection>();

    /** Null until the player has made a selection. */
    public Selection getSelection(Player player) {
        return selections.get(player.getName());
    }

    public void setSelection(Player player, Selection selection) {
        selections.put(player.getName(), selection);
    }
}
