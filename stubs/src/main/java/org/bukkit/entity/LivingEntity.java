// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class LivingEntity implements Entity {
    private final EntityType type;
    private final Location location;
    private String customName;
    private boolean customNameVisible;
    private double maxHealth = 20;
    private double health = 20;
    private boolean removeWhenFarAway = true;

    public LivingEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    public Location getLocation() { return location; }
    public World getWorld() { return location.getWorld(); }
    public void setCustomName(String name) { customName = name; }
    public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
    public void setMaxHealth(double maxHealth) { this.maxHealth = maxHealth; }
    /**
     * Any value is kept, unlike Bukkit, which throws for health below 0 or above the maximum.
     */
    public void setHealth(double health) { this.health = health; }
    public void setRemoveWhenFarAway(boolean remove) { removeWhenFarAway = remove; }

    @Override
    public String toString() {
        return type + " " + customName + " " + location.getX() + " " + location.getY() + " " + location.getZ()
                + " " + health + " " + removeWhenFarAway;
    }
}
