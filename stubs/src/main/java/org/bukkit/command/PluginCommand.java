// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private final String name;
    private TabExecutor executor;

    public PluginCommand(String name) { this.name = name; }
    public void setExecutor(TabExecutor executor) { this.executor = executor; }

    public boolean execute(CommandSender sender, String[] args) {
        // Unlike Bukkit, a false result sends no usage message.
        return executor.onCommand(sender, this, name, args);
    }

    public List<String> tabComplete(CommandSender sender, String[] args) {
        return executor.onTabComplete(sender, this, name, args);
    }
}
