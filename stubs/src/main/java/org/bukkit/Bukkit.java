// Stand-in for Bukkit's API: the server is the console.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
    static Console server;

    public static PluginManager getPluginManager() { return server.pluginManager; }

    /**
     * Exact name only; Bukkit also matches a name prefix.
     */
    public static Player getPlayer(String name) { return server.players.get(name); }

    public static World getWorld(String name) { return server.worlds.get(name); }
}
