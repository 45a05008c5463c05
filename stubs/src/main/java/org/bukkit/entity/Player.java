// Stand-in for Bukkit's API.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
    private final String name;
    private final List<String> permissions;
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;

    public Player(String name, List<String> permissions, Location location) {
        this.name = name;
        this.permissions = permissions;
        this.location = location;
    }

    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) { System.out.println(name + ": " + message); }

    public PlayerInventory getInventory() { return inventory; }

    /**
     * Always reads slot 0, not the held hotbar slot that Bukkit uses; null when empty.
     */
    public ItemStack getItemInHand() { return inventory.getItem(0); }

    public Location getLocation() { return location; }

    public void teleport(Location location) { this.location = location; }
}
