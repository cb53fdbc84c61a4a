// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit.event;

import org.bukkit.entity.Player;

// The player and the cancelled flag stand here for all four events; in the real API each event holds them.
public abstract class Event {
	private final Player player;
	private boolean cancelled;

	protected Event(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
