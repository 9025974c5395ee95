// Stand-in for the Bukkit API: the server sets server and logger.
package org.bukkit.plugin.java;

import java.util.logging.Logger;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    public Server server;
    public Logger logger;

    public void onEnable() {}
    public void onDisable() {}
    public Logger getLogger() { return logger; }
    public Server getServer() { return server; }
    public PluginCommand getCommand(String name) { return server.getPluginCommand(name); }
}
