// Stand-in for the Bukkit API.
package org.bukkit.entity;

public class Entity {

	private final String name;
	private final EntityType type;
	private Entity passenger;

	public Entity(String name, EntityType type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public EntityType getType() {
		return type;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public void setPassenger(Entity passenger) {
		this.passenger = passenger;
	}

	/**
	 * Returns nothing, unlike Bukkit, whose eject reports success.
	 */
	public void eject() {
		passenger = null;
	}
}
