/*
 * Puts the kit armor on listed players as they move into the arena selection and clears their
 * armor slots as they move out, when both Options.Arena and Options.ArmorsOnlyOnArena are true.
 * The selection is read once at construction and nothing here updates it. Entry and exit are found
 * by testing the move's from and to locations against the selection.
 */
package peltanor.pvpminigamehub.listeners;

import com.sk89q.worldedit.bukkit.selections.Selection;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

import peltanor.pvpminigamehub.Main;

public class ArmorOnArena implements Listener
{
	public List<String> jogadores = Main.getJogadores();
	private Main plugin = Main.getPlugin();
	FileConfiguration config = plugin.getConfig();
	
	public ItemStack espada = Main.getItemSword();
	public ItemStack capacete = Main.getHelmet();
	public ItemStack armadura = Main.getChestPlate();
	public ItemStack calca = Main.getLeggings();
	public ItemStack botas = Main.getBoots();
	
	public Selection selection = Main.getSelection();
	
	@EventHandler
	public void onPlayerJoinInArenaArmor(PlayerMoveEvent e)
	{
		if(!config.getBoolean("Options.Arena"))
		{
			return;
		}
		
		if(config.getBoolean("Options.ArmorsOnlyOnArena") == true)
		{
			// An unset arena world in the config means no arena is defined, so nothing is done.
			if(config.getString("Arena.Location.World") == null)
			{
				return;
			}
			
			if(selection == null)
			{
				return;
			}
			
			// Exit case: the destination is outside while the origin was inside; a move that stays
			// on one side triggers neither branch.
			if(!selection.contains(e.getTo()))
			{
				if(selection.contains(e.getFrom()))
				{
					if(jogadores.contains(e.getPlayer().getName()))
					{
						// Setting AIR empties each armor slot.
						e.getPlayer().getInventory().setHelmet(new ItemStack(Material.AIR, 1));
						e.getPlayer().getInventory().setChestplate(new ItemStack(Material.AIR, 1));
						e.getPlayer().getInventory().setLeggings(new ItemStack(Material.AIR, 1));
						e.getPlayer().getInventory().setBoots(new ItemStack(Material.AIR, 1));
					}
				}
			}
			
			if(selection.contains(e.getTo()))
			{
				if(!selection.contains(e.getFrom()))
				{
					if(jogadores.contains(e.getPlayer().getName()))
					{
						e.getPlayer().getInventory().setHelmet(capacete);
						e.getPlayer().getInventory().setChestplate(armadura);
						e.getPlayer().getInventory().setLeggings(calca);
						e.getPlayer().getInventory().setBoots(botas);
					}
				}
			}
		}
	}

}
