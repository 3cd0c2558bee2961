/*
 * Plugin entry point that builds the configured PvP kit, registers the event listeners and the two
 * command executors, and holds the static state they share. onEnable sets the static plugin
 * reference first and creates bare item stacks from config material names. Each Commands
 * constructor then calls the static getters, which enchant, name and mark unbreakable those same
 * stacks and return them. Arena bounds live in config.yml as a world name and two corners and are
 * turned into a WorldEdit CuboidSelection on request. The player list is static, so it persists
 * through the disable and enable cycle that /pmh create and reload perform.
 */
package peltanor.pvpminigamehub;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import peltanor.pvpminigamehub.listeners.AntiDrop;
import peltanor.pvpminigamehub.listeners.AntiUnequip;
import peltanor.pvpminigamehub.listeners.ArmorOnArena;
import peltanor.pvpminigamehub.listeners.EnablePvPOnJoin;
import peltanor.pvpminigamehub.listeners.EnterInArena;
import peltanor.pvpminigamehub.listeners.KillEvent;
import peltanor.pvpminigamehub.listeners.PlayerQuitFromServer;
import peltanor.pvpminigamehub.listeners.PvPOnlyInArena;

public class Main extends JavaPlugin {

    /**
     * Names of players in PvP mode; being static, it is not cleared when the plugin is disabled
     * and re-enabled.
     */
    public static List<String> jogadores = new ArrayList<String>();

    /**
     * Set at the start of onEnable; every static getter reads config through it, so none of them
     * may run before that.
     */
    public static Main plugin;

    /**
     * Cache of the last arena built by getSelection; it stays null until config names an arena
     * world.
     */
    public static Selection selection;

    /**
     * Created from config in onEnable, then completed with enchants, name, lore and the
     * unbreakable flag by the matching static getter.
     */
    public static ItemStack espada;
    public static ItemStack capacete;
    public static ItemStack armadura;
    public static ItemStack calca;
    public static ItemStack botas;

    public void onEnable() {

        // Must come first, because the getters that run while Commands is constructed below use
        // this field.
        plugin = this;

        // Material names are upper-cased, so 'diamond_sword' in config matches DIAMOND_SWORD;
        // these stacks must exist before new Commands() calls the getters that decorate them.
        espada = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Item.Material").toUpperCase()));
        capacete = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Armors.Helmet.Material").toUpperCase()));
        armadura = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Armors.Chestplate.Material").toUpperCase()));
        calca = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Armors.Leggings.Material").toUpperCase()));
        botas = new ItemStack(Material.getMaterial(plugin.getConfig().getString("Armors.Boots.Material").toUpperCase()));

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&4[&cPvPMinigameHub&4] &aPlugin enabled!"));

        //Listeners
        getServer().getPluginManager().registerEvents(new EnablePvPOnJoin(), this);
        getServer().getPluginManager().registerEvents(new PvPOnlyInArena(), this);
        getServer().getPluginManager().registerEvents(new KillEvent(), this);
        getServer().getPluginManager().registerEvents(new AntiDrop(), this);
        getServer().getPluginManager().registerEvents(new PlayerQuitFromServer(), this);
        getServer().getPluginManager().registerEvents(new EnterInArena(), this);
        getServer().getPluginManager().registerEvents(new ArmorOnArena(), this);
        getServer().getPluginManager().registerEvents(new AntiUnequip(), this);

        //Commands
        getCommand("pvp").setExecutor(new Commands());
        getCommand("pmh").setExecutor(new Commands());

        // Copies the bundled config.yml into the data folder when it is absent; false keeps an
        // existing file from being overwritten.
        File checkconfig = new File(getDataFolder(), "config.yml");
        if (!checkconfig.exists()) {
            saveResource("config.yml", false);
            Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §aConfig.yml created!");
        }
    }

    public static Main getPlugin() {
        return plugin;
    }

    /**
     * Only logs a message; static fields such as the player list keep their values.
     */
    public void onDisable() {
        Bukkit.getConsoleSender().sendMessage(ChatColor.DARK_RED+"["+ChatColor.RED+"PvPMinigameHub"+ChatColor.DARK_RED+"]"+ChatColor.RED+" Plugin disabled!");
    }

    public static List<String> getJogadores() {
        return jogadores;
    }

    /**
     * Decorates the static sword stack in place and returns that same object, so callers share it
     * with Main.
     */
    public static ItemStack getItemSword() {
        for (String e : plugin.getConfig().getStringList("Item.Enchants")) {
            // Each Item.Enchants entry is 'NAME;LEVEL', e.g. 'DAMAGE_ALL;5' gives DAMAGE_ALL at
            // level 5, and addUnsafeEnchantment allows levels above the vanilla maximum. Unknown
            // names are logged and skipped, a non-numeric level throws NumberFormatException, and
            // an entry without ';' throws ArrayIndexOutOfBoundsException.
            String[] en = e.split(";");
            if(Enchantment.getByName(en[0]) != null) {
                espada.addUnsafeEnchantment(Enchantment.getByName(en[0]), Integer.parseInt(en[1]));
            } else {
                Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §cEnchant "+e+" don't exist!");
            }
        }
        // The name and each lore line go through '&' colour translation; the lore list is rebuilt
        // from config, replacing any previous lore, and the item is made unbreakable through
        // Spigot's meta extension.
        ItemMeta im = espada.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Item.Name")));
        List<String> loreList = new ArrayList<String>();
        for(String string : plugin.getConfig().getStringList("Item.Lore")) {
            loreList.add(ChatColor.translateAlternateColorCodes('&', string));
        }
        im.setLore(loreList);
        im.spigot().setUnbreakable(true);
        // Required because getItemMeta hands back a copy; without this call none of the changes
        // above stick to the stack.
        espada.setItemMeta(im);

        return espada;
    }

    /**
     * Same steps as getItemSword, reading the Armors.Helmet keys and decorating the helmet stack.
     */
    public static ItemStack getHelmet() {
        for (String e : plugin.getConfig().getStringList("Armors.Helmet.Enchants")) {
            String[] en = e.split(";");
            if(Enchantment.getByName(en[0]) != null) {
                capacete.addUnsafeEnchantment(Enchantment.getByName(en[0]), Integer.parseInt(en[1]));
            } else {
                Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §cEnchant "+e+" don't exist!");
            }
        }
        ItemMeta im = capacete.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Armors.Helmet.Name")));
        List<String> loreList = new ArrayList<String>();
        for(String string : plugin.getConfig().getStringList("Armors.Helmet.Lore")) {
            loreList.add(ChatColor.translateAlternateColorCodes('&', string));
        }
        im.setLore(loreList);
        im.spigot().setUnbreakable(true);
        capacete.setItemMeta(im);

        return capacete;
    }

    /**
     * Same steps as getItemSword, reading the Armors.Chestplate keys.
     */
    public static ItemStack getChestPlate() {
        for (String e : plugin.getConfig().getStringList("Armors.Chestplate.Enchants")) {
            String[] en = e.split(";");
            if(Enchantment.getByName(en[0]) != null) {
                armadura.addUnsafeEnchantment(Enchantment.getByName(en[0]), Integer.parseInt(en[1]));
            } else {
                Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §cEnchant "+e+" don't exist!");
            }
        }
        ItemMeta im = armadura.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Armors.Chestplate.Name")));
        List<String> loreList = new ArrayList<String>();
        for(String string : plugin.getConfig().getStringList("Armors.Chestplate.Lore")) {
            loreList.add(ChatColor.translateAlternateColorCodes('&', string));
        }
        im.setLore(loreList);
        im.spigot().setUnbreakable(true);
        armadura.setItemMeta(im);

        return armadura;
    }

    /**
     * Same steps as getItemSword, reading the Armors.Leggings keys.
     */
    public static ItemStack getLeggings() {
        for (String e : plugin.getConfig().getStringList("Armors.Leggings.Enchants")) {
            String[] en = e.split(";");
            if(Enchantment.getByName(en[0]) != null) {
                calca.addUnsafeEnchantment(Enchantment.getByName(en[0]), Integer.parseInt(en[1]));
            } else {
                Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §cEnchant "+e+" don't exist!");
            }
        }
        ItemMeta im = calca.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Armors.Leggings.Name")));
        List<String> loreList = new ArrayList<String>();
        for(String string : plugin.getConfig().getStringList("Armors.Leggings.Lore")) {
            loreList.add(ChatColor.translateAlternateColorCodes('&', string));
        }
        im.setLore(loreList);
        im.spigot().setUnbreakable(true);
        calca.setItemMeta(im);

        return calca;
    }

    /**
     * Same steps as getItemSword, reading the Armors.Boots keys.
     */
    public static ItemStack getBoots() {
        for (String e : plugin.getConfig().getStringList("Armors.Boots.Enchants")) {
            String[] en = e.split(";");
            if(Enchantment.getByName(en[0]) != null) {
                botas.addUnsafeEnchantment(Enchantment.getByName(en[0]), Integer.parseInt(en[1]));
            } else {
                Bukkit.getConsoleSender().sendMessage("§4[§cPvPMinigameHub§4] §cEnchant "+e+" don't exist!");
            }
        }
        ItemMeta im = botas.getItemMeta();
        im.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Armors.Boots.Name")));
        List<String> loreList = new ArrayList<String>();
        for(String string : plugin.getConfig().getStringList("Armors.Boots.Lore")) {
            loreList.add(ChatColor.translateAlternateColorCodes('&', string));
        }
        im.setLore(loreList);
        im.spigot().setUnbreakable(true);
        botas.setItemMeta(im);

        return botas;
    }

    /**
     * Returns the cached selection unchanged when no arena world is configured, which is null
     * until /pmh create has run.
     */
    public static Selection getSelection() {
        if(plugin.getConfig().getString("Arena.Location.World") == null) {
            return selection;
        }
        World world = Bukkit.getServer().getWorld(plugin.getConfig().getString("Arena.Location.World"));
        // The saved corners become the cuboid's two points, e.g. Max (10,80,10) and Min (-5,60,-5)
        // span a region 16 blocks wide, 21 high and 16 deep.
        Location point1 = new Location(world, plugin.getConfig().getDouble("Arena.Location.Max.X"), plugin.getConfig().getDouble("Arena.Location.Max.Y"), plugin.getConfig().getDouble("Arena.Location.Max.Z"));
        Location point2 = new Location(world, plugin.getConfig().getDouble("Arena.Location.Min.X"), plugin.getConfig().getDouble("Arena.Location.Min.Y"), plugin.getConfig().getDouble("Arena.Location.Min.Z"));
        // Also overwrites the static cache, so the field matches the most recent config read.
        selection = new CuboidSelection(world, point1, point2);
        return selection;
    }

    /**
     * Looks up the plugin named WorldEdit; returns null when it is absent or is not a
     * WorldEditPlugin, in which case Commands holds null.
     */
    public static WorldEditPlugin getWorldEdit() {
        Plugin p = Bukkit.getServer().getPluginManager().getPlugin("WorldEdit");
        if (p instanceof WorldEditPlugin) {
            return (WorldEditPlugin) p;
        }
        return null;
    }

}
