// Stand-in for the Minecraft server that hosts the plugin: one world, the players, the commands that
// plugins declare, and the WorldEdit stand-in. Its console program loads the plugin jars named on its
// command line as a server would, then does one action a line read from standard input.
package org.bukkit;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.CuboidSelection;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Each handle call turns one console line into a player change or a Bukkit event, fires it through
 * the PluginManager and prints the outcome. Plugin messages and event results therefore share one
 * stream. Unknown players, bad numbers and missing words print the usage line instead of throwing.
 */
public class Server {

    private static final String USAGE = "usage: join|quit|inv NAME | perm NAME NODE | NAME /CMD ARGS | /CMD ARGS"
            + " | move NAME X Y Z | select NAME X1 Y1 Z1 X2 Y2 Z2 | hit A B|MOB | die NAME [KILLER] | drop|click NAME SLOT | stop";
    /** The armour slots, in the order of PlayerInventory.getArmorContents. */
    private static final List<String> ARMOR = Arrays.asList("boots", "leggings", "chestplate", "helmet");

    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final Map<String, Command> commands = new HashMap<String, Command>();
    private final PluginManager pluginManager = new PluginManager();
    private final CommandSender console = new CommandSender("CONSOLE");
    private final WorldEditPlugin worldEdit = new WorldEditPlugin();

    /** java -jar server.jar PLUGIN.jar...: runs in the working folder, with plugins/ beneath it. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Server server = new Server(new File("."), System.out);
        for (String jar : args) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!server.handle(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                // As a server logs what a plugin throws, and goes on.
                e.printStackTrace();
            }
        }
        server.handle("stop");
    }

    /** A server whose plugins keep their folders under folder/plugins/ and which prints to out. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
        console.addPermission("*");
        worldEdit.init(this, "WorldEdit", new File(folder, "plugins/WorldEdit"));
        pluginManager.addPlugin(worldEdit);
    }

    /** Opens a plugin jar (or classes folder), reads its plugin.yml, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object command : ((Map<Object, Object>) description.get("commands")).keySet()) {
            commands.put(command.toString(), new Command(command.toString()));
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        pluginManager.addPlugin(plugin);
        pluginManager.enablePlugin(plugin);
    }

    /** Does one console line, or prints a usage hint; false once the line stopped the server. */
    public boolean handle(String line) {
        // A blank line splits to a single empty word, which the "" case ignores.
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
            case "":
                break;
            case "stop":
                for (Plugin plugin : new ArrayList<Plugin>(pluginManager.getPlugins())) {
                    pluginManager.disablePlugin(plugin);
                }
                return false;
            case "join":
                // Every join makes a new Player at 0 64 0, so a rejoined player keeps no inventory
                // or permissions from before.
                Player joined = new Player(words[1], new Location(world, 0, 64, 0, 0, 0));
                players.put(joined.getName(), joined);
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                break;
            case "perm":
                player(words[1]).addPermission(words[2]);
                break;
            case "move":
                Player walker = player(words[1]);
                Location from = walker.getLocation();
                Location to = at(from.getWorld(), words, 2, from.getYaw(), from.getPitch());
                PlayerMoveEvent move = new PlayerMoveEvent(walker, from, to);
                pluginManager.callEvent(move);
                // A cancelled move leaves the player where they were.
                if (!move.isCancelled()) {
                    walker.teleport(to);
                }
                break;
            case "select":
                Player selector = player(words[1]);
                World in = selector.getLocation().getWorld();
                worldEdit.setSelection(selector, new CuboidSelection(in, at(in, words, 2, 0, 0), at(in, words, 5, 0, 0)));
                break;
            case "hit":
                // A target that is no player's name is a mob of that kind beside the attacker.
                Player attacker = player(words[1]);
                Entity target = players.containsKey(words[2]) ? player(words[2]) : new Entity(words[2], attacker.getLocation());
                call(new EntityDamageByEntityEvent(attacker, target), "hit lands", "hit cancelled");
                break;
            case "die":
                Player dead = player(words[1]);
                dead.setKiller(words.length > 2 ? player(words[2]) : null);
                PlayerDeathEvent death = new PlayerDeathEvent(dead, dead.getName()
                        + (dead.getKiller() == null ? " died" : " was slain by " + dead.getKiller().getName()));
                pluginManager.callEvent(death);
                // A plugin that clears the death message makes this print "no death message".
                print(death.getDeathMessage() == null ? "no death message" : death.getDeathMessage());
                break;
            case "drop":
                Player dropper = player(words[1]);
                int slot = Integer.parseInt(words[2]);
                ItemStack stack = dropper.getInventory().getItem(slot);
                if (stack == null) {
                    throw new IllegalArgumentException("slot " + slot + " is empty");
                }
                if (call(new PlayerDropItemEvent(dropper, new Item(stack, dropper.getLocation())), "dropped", "drop cancelled")) {
                    dropper.getInventory().setItem(slot, null);
                }
                break;
            case "click":
                PlayerInventory clicked = player(words[1]).getInventory();
                int armor = ARMOR.indexOf(words[2]);
                ItemStack current = armor >= 0 ? clicked.getArmorContents()[armor] : clicked.getItem(Integer.parseInt(words[2]));
                call(new InventoryClickEvent(current), "click allowed", "click cancelled");
                break;
            case "inv":
                PlayerInventory inventory = player(words[1]).getInventory();
                ItemStack[] worn = inventory.getArmorContents();
                // Armour prints from helmet down, the reverse of the ARMOR order.
                for (int i = worn.length - 1; i >= 0; i--) {
                    if (worn[i] != null) {
                        print(ARMOR.get(i) + ": " + worn[i]);
                    }
                }
                ItemStack[] contents = inventory.getContents();
                for (int i = 0; i < contents.length; i++) {
                    if (contents[i] != null) {
                        print(i + ": " + contents[i]);
                    }
                }
                break;
            case "quit":
                pluginManager.callEvent(new PlayerQuitEvent(player(words[1])));
                players.remove(words[1]);
                break;
            default:
                if (words[0].startsWith("/")) {
                    dispatch(console, words);
                } else if (words[1].startsWith("/")) {
                    dispatch(player(words[0]), Arrays.copyOfRange(words, 1, words.length));
                } else {
                    throw new IllegalArgumentException(words[0]);
                }
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            print(USAGE);
        }
        return true;
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name);
        }
        return player;
    }

    private static Location at(World in, String[] words, int first, float yaw, float pitch) {
        return new Location(in, Double.parseDouble(words[first]), Double.parseDouble(words[first + 1]), Double.parseDouble(words[first + 2]), yaw, pitch);
    }

    /** Delivers the event and prints whether it went through; true when it did. */
    private boolean call(Event event, String done, String cancelled) {
        pluginManager.callEvent(event);
        print(event.isCancelled() ? cancelled : done);
        return !event.isCancelled();
    }

    /** words[0] is "/label". */
    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        Command command = commands.get(label.toLowerCase());
        if (command == null || command.getExecutor() == null) {
            sender.sendMessage("Unknown command: " + label);
            return;
        }
        // As a server does when the executor reports failure, it sends the command's usage.
        if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            // Bukkit would send the usage text from plugin.yml with <command> replaced; this stub
            // sends only "/" plus the label.
            sender.sendMessage("/" + label);
        }
    }

    /** Prints a line with its colour codes stripped. */
    public void print(String text) {
        out.println(net.md_5.bungee.api.ChatColor.stripColor(text));
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public String getServerName() {
        // A fixed name, where Bukkit returns the configured server name.
        return "Stand-in Server";
    }

    public Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    /** Null when no world of that name is loaded. */
    public World getWorld(String name) {
        // Only the one world named "world" exists here.
        return world.getName().equals(name) ? world : null;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** A command some plugin's plugin.yml declares, or null. */
    public Command getCommand(String name) {
        return commands.get(name);
    }
}
