/*
 * Blocks unlicensed players from pigs: when a player right-clicks a pig and their display name is
 * not in the plugin's list, they get a message, the pig's passengers are ejected and the
 * interaction is cancelled.
 */
package me.renlero.PigLicence;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class PlayerRidePigEventListener implements Listener{

	private static PigLicence plugin;
	public PlayerRidePigEventListener(PigLicence instance)
	{
		plugin = instance;
	}
	@EventHandler
	public void playerTryToRidePig(PlayerInteractEntityEvent event)
	{
		if(event.getRightClicked().getType() == EntityType.PIG)
		{
			Player player = event.getPlayer();
			if(plugin.LicensedP.contains(player.getDisplayName())) return;
			plugin.msg(player, "You are not licensed to ride pigs!");
			event.getRightClicked().eject();
			event.setCancelled(true);
		}
	}
}
