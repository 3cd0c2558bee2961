// Stand-in for the Bukkit API's JavaPlugin: the base of a plugin's main class, given its name, data
// folder and server by the stand-in Server when it loads the jar.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private Server server;
    private String name;
    private File dataFolder;
    private FileConfiguration config;

    public void init(Server host, String pluginName, File folder) {
        server = host;
        name = pluginName;
        dataFolder = folder;
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** A command plugin.yml declares, or null. */
    public Command getCommand(String commandName) {
        return server.getCommand(commandName);
    }

    /** Read on first use: config.yml in the data folder over the jar's own config.yml. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = FileConfiguration.load(new File(dataFolder, "config.yml"), getClass().getClassLoader().getResourceAsStream("config.yml"));
    }

    public void saveConfig() {
        getConfig().save(new File(dataFolder, "config.yml"));
    }

    /** Copies a resource of the jar into the data folder; an existing file is only replaced when asked. */
    public void saveResource(String resourcePath, boolean replace) {
        File file = new File(dataFolder, resourcePath);
        if (file.exists() && !replace) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(resourcePath)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
