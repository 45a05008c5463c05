// Stand-in for Bukkit's API.
package org.bukkit;

public enum Material {
    BLAZE_ROD
}
