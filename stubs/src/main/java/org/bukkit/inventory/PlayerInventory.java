// Stand-in for Bukkit's API.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    /**
     * Appends without limit and returns no leftovers.
     */
    public void addItem(ItemStack item) { items.add(item.copy()); }

    public ItemStack getItem(int slot) { return slot < items.size() ? items.get(slot) : null; }
}
