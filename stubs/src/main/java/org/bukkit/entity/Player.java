// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Bukkit's real Player interface has many more methods.
 */
public interface Player extends CommandSender {
	String getName();

	Location getLocation();

	boolean teleport(Location location);

	World getWorld();

	ItemStack getItemInHand();

	PlayerInventory getInventory();

	void kickPlayer(String message);

	int getFoodLevel();

	void setFoodLevel(int value);

	void setFireTicks(int ticks);
}
