/*
 * Stops players on the name list from dropping any of the five kit items (the sword and four armor
 * pieces) when Options.AntiDrop is true in the plugin config. The kit stacks, the name list and
 * the config are read once, when the listener is constructed, and onPlayerDrop compares the
 * dropped stack against each kit stack.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class AntiDrop implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	public ItemStack espada = Main.getItemSword();
	public ItemStack capacete = Main.getHelmet();
	public ItemStack armadura = Main.getChestPlate();
	public ItemStack calca = Main.getLeggings();
	public ItemStack botas = Main.getBoots();
	String prefix = "§4[§cPvPMinigameHub§4] ";
	
	public Selection selection = Main.getSelection();
	public WorldEditPlugin worldEdit = Main.getWorldEdit();
	
	@EventHandler
	public void onPlayerDrop(PlayerDropItemEvent e)
	{
		Item item = e.getItemDrop();
		
		// ItemStack.equals also compares the stack amount, so a dropped stack only matches a kit
		// item of the same type, metadata and amount.
		if(jogadores.contains(e.getPlayer().getName()) && (item.getItemStack().equals(espada) || item.getItemStack().equals(capacete) || item.getItemStack().equals(armadura) || item.getItemStack().equals(calca) || item.getItemStack().equals(botas)))
		{
			if(config.getBoolean("Options.AntiDrop") == true)
			{
				e.setCancelled(true);
			}
		}
	}

}
