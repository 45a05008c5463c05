// Stand-in for the server's console: runs a plug-in on lines read from input.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
    final PluginManager pluginManager = new PluginManager();
    final Map<String, Player> players = new HashMap<>();
    final Map<String, World> worlds = new HashMap<>();
    private final JavaPlugin plugin;
    private final Map<?, ?> yml;

    public Console(ClassLoader loader) throws Exception {
        Bukkit.server = this;
        yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        // Only onEnable runs; a Bukkit server first initialises the plugin and calls onLoad.
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()},
                Console.class.getClassLoader()));
        new Scanner(System.in).useDelimiter("\\R").forEachRemaining(console::run);
    }

    public void run(String line) {
        String[] words = line.split(" ");
        Player player = players.get(words[0]);
        try {
            if (words[0].equals("join")) {
                players.put(words[1], new Player(words[1], Arrays.asList(words).subList(2, words.length),
                        new Location(worlds.computeIfAbsent("world", World::new), 0, 0, 0)));
            } else if (words[1].startsWith("/")) {
                String name = words[1].substring(1);
                if (((Map<?, ?>) yml.get("commands")).containsKey(name)) {
                    // The returned boolean is ignored here; Bukkit prints the command's usage when
                    // onCommand returns false.
                    plugin.onCommand(player, new Command(name), name, Arrays.copyOfRange(words, 2, words.length));
                } else {
                    player.sendMessage("Unknown command");
                }
            } else if (words[1].equals("show")) {
                var hand = player.getItemInHand();
                System.out.println(player.getLocation() + ", holding " + (hand == null ? null
                        : hand.getItemMeta().getDisplayName() + " " + hand.getItemMeta().getLore()));
            } else {
                Block block = words.length < 6 ? null : new Block(new Location(worlds.computeIfAbsent(words[2],
                        World::new), Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])));
                pluginManager.callEvent(new PlayerInteractEvent(player,
                        Action.valueOf(words[1].toUpperCase() + (block == null ? "_CLICK_AIR" : "_CLICK_BLOCK")), block));
            }
        } catch (Exception e) {
            System.out.println("Internal error: " + (e.getCause() == null ? e : e.getCause()));
        }
    }
}
