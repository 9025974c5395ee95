/*
 * Plugin entry point: on enable it wires the giveb command to GiveBCommand and registers
 * CannonListener for fishing events.
 */
package com.obsato.bosscannon;

import org.bukkit.plugin.java.JavaPlugin;

public class BossCannon extends JavaPlugin {
    
    @Override
    public void onEnable() {
        getLogger().info("Boss Cannon has been enabled!");
        getCommand("giveb").setExecutor(new GiveBCommand());
        getServer().getPluginManager().registerEvents(new CannonListener(), this);
    }
    
    @Override
    public void onDisable() {
        getLogger().info("Boss Cannon has been disabled!");
    }
}
