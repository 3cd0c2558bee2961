/*
 * Handles the /pvp and /pmh commands. /pvp toggles a player's PvP mode by adding or removing their
 * name in the player list shared with Main, and hands out or takes away the configured sword and
 * armor. /pmh shows help, stores the player's WorldEdit selection in config.yml as the arena, or
 * reloads. Every field is filled once, when Main.onEnable constructs an executor, so the items,
 * config and selection date from that moment; create and reload both disable and re-enable the
 * plugin so that fresh executors pick up the new values. Each reply passes config text through
 * placeholder replacement and '&' colour translation.
 */
package peltanor.pvpminigamehub;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor {

    /**
     * The same list object Main keeps statically; a name present here means that player is in PvP
     * mode for this class.
     */
    public List<String> jogadores = Main.getJogadores();
    private Main plugin = Main.getPlugin();
    /**
     * Captured at construction, while reloadConfig replaces the plugin's config object, so this
     * reference shows new file contents only after a re-enable builds a new executor.
     */
    FileConfiguration config = plugin.getConfig();

    /**
     * Each getter enchants, names and returns Main's static stack, so these fields point at the
     * very ItemStack objects Main holds.
     */
    public ItemStack espada = Main.getItemSword();
    public ItemStack capacete = Main.getHelmet();
    public ItemStack armadura = Main.getChestPlate();
    public ItemStack calca = Main.getLeggings();
    public ItemStack botas = Main.getBoots();

    /**
     * Already uses '§' codes, which translateAlternateColorCodes leaves alone while it converts
     * the '&' codes in the text appended after it.
     */
    String prefix = "§4[§cPvPMinigameHub§4] ";

    /**
     * Built from the Arena.Location keys when a world is configured, otherwise whatever Main last
     * cached, which is null before any arena exists.
     */
    public Selection selection = Main.getSelection();
    /**
     * Null when no WorldEdit plugin is loaded.
     */
    public WorldEditPlugin worldEdit = Main.getWorldEdit();

    /**
     * Always returns true, so Bukkit never prints the command's usage text; /pmh with two or more
     * arguments gets no reply at all.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("pvp")) {
            if (sender instanceof Player) {
                Player p = (Player) sender;
                if (p.hasPermission("pmh.pvp")) {
                    // Membership decides the toggle: a listed name means PvP is on, and this
                    // branch turns it off.
                    if (jogadores.contains(sender.getName())) {
                        jogadores.remove(sender.getName());

                        // Placeholders are replaced before colour translation, e.g. '&c{PLAYER}
                        // left PvP ({PLAYERSONLINE} online)' for player P1 with 3 players online
                        // becomes the prefix followed by '§cP1 left PvP (3 online)'.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Disable").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                        // All four armor slots are emptied whatever they hold, not only when they
                        // hold the plugin's pieces.
                        p.getPlayer().getInventory().setHelmet(new ItemStack(Material.AIR, 1));
                        p.getPlayer().getInventory().setChestplate(new ItemStack(Material.AIR, 1));
                        p.getPlayer().getInventory().setLeggings(new ItemStack(Material.AIR, 1));
                        p.getPlayer().getInventory().setBoots(new ItemStack(Material.AIR, 1));

                        // Loops so that every matching sword stack is removed, not just the first
                        // one found.
                        while (p.getPlayer().getInventory().contains(espada)) {
                            p.getPlayer().getInventory().removeItem(espada);
                        }
                    } else {
                        // Turning on: the name goes into the shared list before the kit is handed
                        // out.
                        jogadores.add(sender.getName());
                        // getBoolean gives false for a missing key, so armor is equipped here
                        // unless the option is explicitly true.
                        if(config.getBoolean("Options.ArmorsOnlyOnArena") != true) {
                            p.getInventory().setHelmet(capacete);
                            p.getInventory().setChestplate(armadura);
                            p.getInventory().setLeggings(calca);
                            p.getInventory().setBoots(botas);
                        }
                        // A sword is added only when none is already held, so repeated toggling
                        // gives no duplicates; the Enable message is sent in both cases.
                        if (p.getInventory().contains(espada)) {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Enable").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                        } else {
                            p.getInventory().addItem(espada);
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Enable").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                        }
                    }
                } else {
                    // Players without pmh.pvp get the configurable NoPermission text, with the
                    // same placeholders filled in.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.NoPermission").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                }
            } else {
                // Console and command blocks are refused because the toggle works on a player
                // inventory.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "§cOnly players can use this command"));
            }
        }
        // A separate if rather than else-if; the two command names differ, so at most one branch
        // runs.
        if(cmd.getName().equalsIgnoreCase("pmh")){
            if (args.length == 0) {
                if (sender.hasPermission("pmh.admin")) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPvPMinigameHub Commands:\n " +
                            "\n&a/pvp &7- enable/disable pvp mode" +
                            "\n&a/pmh create &7- create the arena" +
                            "\n&a/pmh reload &7-reload config.yml"));
                } else {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.NoPermission").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                }
            }  else if (args.length == 1) {
                if (args[0].equalsIgnoreCase("create")) {
                    if (sender instanceof Player) {
                        Player p = (Player) sender;
                        if (p.hasPermission("pmh.admin.create")) {
                            // Replaces the field with the player's current WorldEdit selection;
                            // null means no region has been marked with the wand.
                            selection = worldEdit.getSelection(p);
                            if (selection != null) {
                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cSetting the arena..."));

                                // Re-reading the file first means the save below writes the disk
                                // contents plus the new arena keys, dropping any unsaved in-memory
                                // edits.
                                plugin.reloadConfig();

                                // The world is stored by name and each corner as three separate
                                // numbers, the layout that Main.getSelection reads back into a
                                // CuboidSelection.
                                plugin.getConfig().set("Arena.Location.World", selection.getWorld().getName());
                                plugin.getConfig().set("Arena.Location.Max.X", selection.getMaximumPoint().getX());
                                plugin.getConfig().set("Arena.Location.Max.Y", selection.getMaximumPoint().getY());
                                plugin.getConfig().set("Arena.Location.Max.Z", selection.getMaximumPoint().getZ());
                                plugin.getConfig().set("Arena.Location.Min.X", selection.getMinimumPoint().getX());
                                plugin.getConfig().set("Arena.Location.Min.Y", selection.getMinimumPoint().getY());
                                plugin.getConfig().set("Arena.Location.Min.Z", selection.getMinimumPoint().getZ());
                                plugin.saveConfig();

                                plugin.reloadConfig();

                                // Re-enabling runs onEnable again, which registers new Commands
                                // executors; their getSelection call now finds
                                // Arena.Location.World and builds the arena from the saved
                                // corners.
                                Bukkit.getServer().getPluginManager().disablePlugin(plugin);
                                Bukkit.getServer().getPluginManager().enablePlugin(plugin);

                                p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aArena setted!"));
                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cFirst, make a selection with the worldedit wand!"));
                            }
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.NoPermission").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                        }
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "§cOnly players can use this command"));
                    }
                } else if(args[0].equalsIgnoreCase("reload")) {
                    if (sender.hasPermission("pmh.admin.reload")) {

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&cReloading..."));

                        // Read config.yml again, then the same disable and enable cycle as after
                        // create. New items, listeners and executors are built from it.
                        plugin.reloadConfig();
                        Bukkit.getServer().getPluginManager().disablePlugin(plugin);
                        Bukkit.getServer().getPluginManager().enablePlugin(plugin);

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&aPlugin reloaded!"));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.NoPermission").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                    }
                } else {
                    // Any other single argument falls back to the same help or NoPermission reply
                    // as no arguments.
                    if (sender.hasPermission("pmh.admin")) {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cPvPMinigameHub Commands:\n " +
                                "\n&a/pvp &7- enable/disable pvp mode" +
                                "\n&a/pmh create &7- create the arena" +
                                "\n&a/pmh reload &7-reload config.yml"));
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.NoPermission").replace("{PLAYER}", sender.getName()).replace("{SERVER}", Bukkit.getServerName()).replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
                    }
                }
            }
        }
        return true;
    }
}
