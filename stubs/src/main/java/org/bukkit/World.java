// Stand-in for Bukkit's API.
package org.bukkit;

public record World(String getName) {
}
