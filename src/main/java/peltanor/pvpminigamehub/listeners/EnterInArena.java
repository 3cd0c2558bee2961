/*
 * Sends arena enter and exit messages to listed players as they cross the arena selection, and
 * pushes back anyone not on the list who steps in. It runs only when Options.Arena is true, an
 * arena world is set, and the selection read at construction is not null. Crossings are found by
 * testing the move's from and to locations against the selection.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class EnterInArena implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	public Selection selection = Main.getSelection();
	
	public ItemStack espada = Main.getItemSword();
	String prefix = "§4[§cPvPMinigameHub§4] ";
	
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e)
	{
		if(!config.getBoolean("Options.Arena"))
		{
			return;
		}
		
		if(config.getString("Arena.Location.World") == null)
		{
			return;
		}
		
		if(selection == null)
		{
			return;
		}
		
		// Leaving: origin inside, destination outside; only listed players get
		// Messages.Arena.Exit.
		if(!selection.contains(e.getTo()))
		{
			if(selection.contains(e.getFrom()))
			{
				if(jogadores.contains(e.getPlayer().getName()))
				{
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.Arena.Exit")
							.replace("{PLAYER}", e.getPlayer().getName())
							.replace("{SERVER}", Bukkit.getServerName())
							.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
				}
			}
		}
		
		// Entering: destination inside, origin outside; this branch and the one above cannot both
		// run for one move.
		if(selection.contains(e.getTo()))
		{
			if(!selection.contains(e.getFrom()))
			{
				if(jogadores.contains(e.getPlayer().getName()))
				{
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.Arena.Enter")
							.replace("{PLAYER}", e.getPlayer().getName())
							.replace("{SERVER}", Bukkit.getServerName())
							.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
				}
				
				else 
				{
					// Push the player back out of the arena
					e.getPlayer().setVelocity(e.getPlayer().getLocation().getDirection().multiply(-2.0));
					
					// The push above uses the facing direction, not the movement direction: a
					// player looking straight along +x gets an x velocity of -2.
					e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.Arena.EnterWithPvPCommandDisabled")
							.replace("{PLAYER}", e.getPlayer().getName())
							.replace("{SERVER}", Bukkit.getServerName())
							.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
				}
			}
		}
	}

}
