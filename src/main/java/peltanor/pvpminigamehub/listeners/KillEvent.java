/*
 * On a player death, hides the death message when the killer is on the name list and removes the
 * dead player from that list. Then, if Options.KillMessage is true and the killer is a player, it
 * sends Messages.PvP.Kill to every online listed player.
 */
package peltanor.pvpminigamehub.listeners;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

import peltanor.pvpminigamehub.Main;

public class KillEvent implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	/**
	 * Uses & codes, which translateAlternateColorCodes converts along with the message text.
	 */
	String prefix = "&4[&cPvPMinigameHub&4] ";
	
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	@EventHandler
	public void onPlayerKillOther(PlayerDeathEvent e)
	{
		if(e.getEntity().getKiller() != null && jogadores.contains(e.getEntity().getKiller().getName()))
		{
			e.setDeathMessage(null);
		}
		
		if(jogadores.contains(e.getEntity().getName()))
		{
			// Removal comes before the loop, so the dead player is not among those sent the kill
			// message.
			jogadores.remove(e.getEntity().getName());
		}
		
		for(Player p : Bukkit.getOnlinePlayers())
		{
			if(!jogadores.contains(p.getName()))
			{
				continue;
			}
			
			else
			{
				if(e.getEntity() instanceof Player && e.getEntity().getKiller() instanceof Player)
				{
					if(config.getBoolean("Options.KillMessage") == true)
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + config.getString("Messages.PvP.Kill")
								.replace("{PLAYER}", e.getEntity().getName()).replace("{OTHERPLAYER}", e.getEntity().getKiller().getName()).replace("{SERVER}", Bukkit.getServerName())
								.replace("{PLAYERSONLINE}", String.valueOf(Bukkit.getOnlinePlayers().size()))));
					}
				}
			}
		}
	}

}
