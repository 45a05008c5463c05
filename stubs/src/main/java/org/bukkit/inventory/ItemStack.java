// Stand-in for Bukkit's API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;

    public ItemStack(Material type) { this.type = type; }

    public ItemMeta getItemMeta() { return meta == null ? new ItemMeta() : meta.copy(); }

    /**
     * Returns nothing, unlike Bukkit's setItemMeta, which returns a boolean.
     */
    public void setItemMeta(ItemMeta meta) { this.meta = meta.copy(); }

    public boolean hasItemMeta() { return meta != null; }

    ItemStack copy() {
        ItemStack copy = new ItemStack(type);
        copy.meta = meta;
        return copy;
    }
}
