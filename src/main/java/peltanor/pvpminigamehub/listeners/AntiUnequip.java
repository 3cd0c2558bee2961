/*
 * Cancels inventory clicks on any of the four kit armor stacks, so they cannot be taken off or
 * moved. Unlike the drop check, it looks at neither the name list nor a config option, and the
 * sword is not among the stacks checked.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;
import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class AntiUnequip implements Listener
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
	public void onPlayerMoveArmor(InventoryClickEvent e)
	{
		// Clicks outside the inventory or on empty slots carry no item
		if(e.getCurrentItem() == null)
		{
			return;
		}
		
		// A match needs the same type, metadata and amount as the kit stack, since
		// ItemStack.equals compares all three.
		if(e.getCurrentItem().equals(capacete) || e.getCurrentItem().equals(armadura) || e.getCurrentItem().equals(calca) || e.getCurrentItem().equals(botas))
		{
			e.setCancelled(true);
		}
	}

}
