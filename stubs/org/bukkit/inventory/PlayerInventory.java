// Stand-in for the Bukkit API; slot 0 is the hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

	private final ItemStack[] slots = new ItemStack[36];

	public int firstEmpty() {
		for (int i = 0; i < slots.length; i++) if (slots[i] == null || slots[i].getType() == Material.AIR) return i;
		return -1;
	}

	public ItemStack getItemInHand() {
		return slots[0] == null ? new ItemStack(Material.AIR, 1) : slots[0];
	}

	public void setItemInHand(ItemStack item) {
		slots[0] = item;
	}

	/**
	 * Puts the whole stack in the first empty slot and drops it when full, whereas Bukkit merges
	 * stacks and returns leftovers.
	 */
	public void addItem(ItemStack item) {
		int slot = firstEmpty();
		if (slot != -1) slots[slot] = item;
	}
}
