// Stand-in for the Bukkit API and a plain stand-in Minecraft server: loads plug-in jars, runs a console.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (String jar : args) {
            server.load(new File(jar));
        }
        Scanner in = new Scanner(System.in);
        for (String line = ""; !line.equals("stop"); server.console(line)) {
            line = in.hasNextLine() ? in.nextLine() : "stop";
        }
    }

    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.server = this;
        plugin.logger = new Logger((String) yml.get("name"), null) {
            @Override
            public void log(LogRecord record) { System.out.println("[" + getName() + "] " + record.getMessage()); }
        };
        // Only command names are read, so aliases in plugin.yml are ignored, unlike Bukkit.
        for (Object name : ((Map<?, ?>) yml.getOrDefault("commands", Map.of())).keySet()) {
            commands.put((String) name, new PluginCommand((String) name));
        }
        plugins.add(plugin);
        // Unlike Bukkit, no onLoad call comes before this.
        plugin.onEnable();
    }

    public PluginManager getPluginManager() { return pluginManager; }
    public PluginCommand getPluginCommand(String name) { return commands.get(name); }

    public Player player(String name) {
        // Unlike Bukkit's getPlayer, which gives null for a player not online, this creates one on
        // first use at 0.5, 70, 0.5.
        return players.computeIfAbsent(name, n -> new Player(n, new Location(world, 0.5, 70, 0.5)));
    }

    public void console(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ", -1);
        switch (words[0]) {
            case "stop" -> plugins.forEach(JavaPlugin::onDisable);
            case "fish" -> pluginManager.callEvent(new PlayerFishEvent(player(words[1]), PlayerFishEvent.State.valueOf(words[2])));
            case "list" -> world.entities.forEach(System.out::println);
            case "inv" -> {
                for (int slot = 0; slot < 36; slot++) {
                    ItemStack item = player(words[1]).getInventory().getItem(slot);
                    if (item != null) {
                        System.out.println(slot + " " + item);
                    }
                }
            }
            default -> {
                int at = words[0].equals("as") || words[0].equals("tab") ? 2 : 0;
                CommandSender sender = at == 2 ? player(words[1]) : System.out::println;
                // Names match exactly, unlike Bukkit's lowercased command lookup.
                PluginCommand command = commands.get(words[at]);
                String[] args = Arrays.copyOfRange(words, at + 1, words.length);
                if (command == null) {
                    System.out.println("Unknown command");
                } else if (words[0].equals("tab")) {
                    System.out.println(command.tabComplete(sender, args));
                } else {
                    command.execute(sender, args);
                }
            }
        }
    }
}
