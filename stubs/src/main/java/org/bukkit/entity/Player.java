// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {
    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location location) {
        // The type is null here, unlike Bukkit's EntityType.PLAYER.
        super(null, location);
        this.name = name;
    }

    public PlayerInventory getInventory() { return inventory; }

    @Override
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
}
