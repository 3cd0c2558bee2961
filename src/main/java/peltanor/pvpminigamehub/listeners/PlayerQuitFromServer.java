/*
 * When a listed player quits and Options.RemoveItemAfterQuitServer is true, removes the kit sword
 * from their inventory and takes their name off the list; with the option false the name stays
 * listed.
 */
package peltanor.pvpminigamehub.listeners;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class PlayerQuitFromServer implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	
	public ItemStack espada = Main.getItemSword();
	
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	@EventHandler
	public void onPlayerQuitServer(PlayerQuitEvent e)
	{
		if(jogadores.contains(e.getPlayer().getName()))
		{
			if(config.getBoolean("Options.RemoveItemAfterQuitServer") == true)
			{
				// The loop repeats until Inventory.contains finds no matching sword stack.
				while(e.getPlayer().getInventory().contains(espada))
				{
					e.getPlayer().getInventory().remove(espada);
				}
				jogadores.remove(e.getPlayer().getName());
			}
		}
	}

}
