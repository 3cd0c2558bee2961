/*
 * On join, when Options.EnablePvPOnJoin is true, adds the player's name to the list, gives them
 * the kit sword if their inventory lacks it, and sends the Messages.PvP.Enable text. The message
 * gets the prefix in front, its {PLAYER} and {SERVER} placeholders filled in, and & color codes
 * translated.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class EnablePvPOnJoin implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	public Selection selection = Main.getSelection();
	
	public ItemStack espada = Main.getItemSword();
	String prefix = "§4[§cPvPMinigameHub§4] ";
	
	@EventHandler
	public void onPlayerJoinEnablePvP(PlayerJoinEvent e)
	{
		if(config.getBoolean("Options.EnablePvPOnJoin") == true)
		{
			// A name still listed from before is not added again.
			if(!jogadores.contains(e.getPlayer().getName()))
			{
				jogadores.add(e.getPlayer().getName());
			}
			
			// Inventory.contains with a stack looks for a match including the amount, so a sword
			// whose amount or metadata differs does not count and a new one is added.
			if(e.getPlayer().getInventory().contains(espada))
			{
				// {PLAYERSONLINE} becomes the number of players online.
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Enable")
						.replace("{PLAYER}", e.getPlayer().getName())
						.replace("{SERVER}", Bukkit.getServerName())
						.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
			}
			
			else
			{
				// Both branches end with the same message; only this one adds the sword first.
				e.getPlayer().getInventory().addItem(espada);
				
				e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Enable")
						.replace("{PLAYER}", e.getPlayer().getName())
						.replace("{SERVER}", Bukkit.getServerName())
						.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
			}
		}
	}

}
