// Stand-in for the Bukkit API, which no registry serves.
package org.bukkit;

public class Location {
	private final World world;
	private double x, y, z;
	private float pitch;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public float getPitch() {
		return pitch;
	}

	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	@Override
	public Location clone() {
		Location copy = new Location(world, x, y, z);
		copy.pitch = pitch;
		return copy;
	}

	/**
	 * Bukkit's Location text also names the world and yaw.
	 */
	@Override
	public String toString() {
		return "x=" + x + " y=" + y + " z=" + z + " pitch=" + pitch;
	}
}
