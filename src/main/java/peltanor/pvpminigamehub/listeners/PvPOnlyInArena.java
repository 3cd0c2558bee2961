/*
 * Decides whether damage between entities goes ahead, based on the name list and, when
 * Options.PvPOnlyInArena is true, the arena selection. Only damagers on the list are checked, and
 * hitting a player who is not listed is cancelled with a Messages.PvP.OtherPlayerDisable notice.
 * Under the arena rule, two listed players may fight only when both stand inside the selection; a
 * damager inside who hits a listed target outside is cancelled with a notice.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class PvPOnlyInArena implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	public Selection selection = Main.getSelection();
	
	public ItemStack espada = Main.getItemSword();
	String prefix = "§4[§cPvPMinigameHub§4] ";
	
	@EventHandler
	public void onPlayerHittedEvent(EntityDamageByEntityEvent e)
	{
		if(config.getBoolean("Options.PvPOnlyInArena") == true)
		{
			// A non-member damager is never affected, and a member may always hit mobs.
			if(jogadores.contains(e.getDamager().getName()))
			{
				if(jogadores.contains(e.getEntity().getName()))
				{
					// Without an arena, or with the damager outside it, the event is left
					// unchanged.
					if(selection != null && selection.contains(e.getDamager().getLocation()))
					{
						// setCancelled(false) clears a cancel set by any listener that ran
						// earlier, so inside the arena the hit goes through.
						if(selection.contains(e.getEntity().getLocation()))
						{
							e.setCancelled(false);
						}
						
						else
						{
							e.setCancelled(true);
							
							// {PLAYER} is filled with the target's name and {OTHERPLAYER} with the
							// damager's.
							e.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.OtherPlayerNotInArena")
									.replace("{PLAYER}", e.getEntity().getName()).replace("{OTHERPLAYER}", e.getDamager().getName()).replace("{SERVER}", Bukkit.getServerName())
									.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
						}
					}
				}
				
				else if(e.getEntity() instanceof Player)
				{
					// Reached only for a listed damager and an unlisted player target, whatever
					// their locations.
					e.setCancelled(true);
					
					e.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.OtherPlayerDisable")
							.replace("{PLAYER}", e.getEntity().getName()).replace("{OTHERPLAYER}", e.getDamager().getName()).replace("{SERVER}", Bukkit.getServerName())
							.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
				}
			}
		}
		
		else
		{
			// Without the arena rule, two members may always fight, and hitting a player who is
			// not a member is blocked.
			if(jogadores.contains(e.getDamager().getName()))
			{
				if(jogadores.contains(e.getEntity().getName()))
				{
					// Clearing the cancel here lets two listed players fight anywhere, even if
					// another listener blocked the hit.
					e.setCancelled(false);
				}
				
				else if(e.getEntity() instanceof Player)
				{
					e.setCancelled(true);
					
					e.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.OtherPlayerDisable")
							.replace("{PLAYER}", e.getEntity().getName()).replace("{OTHERPLAYER}", e.getDamager().getName()).replace("{SERVER}", Bukkit.getServerName())
							.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
				}
			}
		}
	}

}
