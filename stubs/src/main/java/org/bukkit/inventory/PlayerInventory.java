// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.inventory;

public interface PlayerInventory {
	void remove(ItemStack item);

	void setItemInHand(ItemStack item);
}
