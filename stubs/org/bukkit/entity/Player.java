// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {

	private final Server server;
	private final PlayerInventory inventory = new PlayerInventory();
	private boolean op;

	public Player(String name, Server server) {
		super(name, EntityType.PLAYER);
		this.server = server;
	}

	public String getDisplayName() {
		return getName();
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Server getServer() {
		return server;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * Prints the message to standard output under the player's name instead of sending chat.
	 */
	public void sendMessage(String message) {
		System.out.println("[" + getName() + "] " + message);
	}
}
