/*
 * Hands out blaze-rod wands whose lore stores a teleport home, and lets players set and use that
 * home by clicking. Left-clicking a block with a wand writes the block's coordinates and world
 * name into its lore. Right-clicking reads them back and teleports the player there. The itemhome
 * command gives, fetches or resets wands, and each of those subcommands needs the admin
 * permission, while clicks need the use permission. onEnable, resetInHand, applyLocation and
 * onPlayerUse all rely on one lore layout, and the template item must be built in onEnable before
 * giveItem can hand it out.
 */
package itemhome;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Plugin extends JavaPlugin implements Listener {

    /**
     * Template unset wand, built once in onEnable, so every wand handed out starts with the same
     * name and two-line lore.
     */
    private ItemStack emptyItem;
    private final String usePerm = "itemhome.use";
    private final String adminPerm = "itemhome.admin";

    @Override
    public void onEnable() {
        // Registers this class as a listener so onPlayerUse receives interact events.
        Bukkit.getPluginManager().registerEvents(this, this);

        emptyItem = new ItemStack(Material.BLAZE_ROD);
        ItemMeta meta = emptyItem.getItemMeta();
        meta.setDisplayName("§rUnset home point");
        List<String> lores = new ArrayList<>();
        // Marker line at index 0, which isWand checks to recognise the item.
        lores.add("ItemHome");
        lores.add("§aLeft click: §fSet home");
        meta.setLore(lores);
        emptyItem.setItemMeta(meta);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
        if (cmd.getName().toLowerCase().equals("itemhome")) {
            // A bare command does nothing and still returns true, so Bukkit prints no usage text.
            if (args.length == 0) {
                return true;
            }
            switch (args[0].toLowerCase()) {
                case "get":
                    if (sender.hasPermission(adminPerm)) {
                        // The sender receives the template wand in their own inventory.
                        giveItem((Player) sender);
                        sender.sendMessage("§aReceived ItemHome Wand");
                        return true;
                    } else {
                        return noPerm(sender);
                    }
                case "give":
                    if (sender.hasPermission(adminPerm)) {
                        if (args.length >= 2) {
                            // Bukkit.getPlayer returns null when no online player matches the
                            // name.
                            if (Bukkit.getPlayer(args[1]) == null) {
                                sender.sendMessage("§cPlayer not online");
                                return true;
                            }
                            giveItem(Bukkit.getPlayer(args[1]));
                            sender.sendMessage("§aGiven ItemHome Wand to §f" + args[1]);
                        } else {
                            sender.sendMessage("§cNo player defined");
                        }
                        // Returns true whether or not a name was given, so the usage text is never
                        // shown.
                        return true;
                    } else {
                        return noPerm(sender);
                    }
                case "reset":
                    if (sender.hasPermission(adminPerm)) {
                        if (resetInHand((Player) sender)) {
                            sender.sendMessage("§aItem reset done");
                        } else {
                            sender.sendMessage("§cThis item is not an ItemHome wand!");
                        }
                        return true;
                    } else {
                        return noPerm(sender);
                    }
                default:
                    sender.sendMessage("§cUnknown action");
                    return true;
            }
        }
        return true;
    }

    private boolean noPerm(CommandSender sender) {
        sender.sendMessage("§cYou dont have the permission to do this!");
        return true;
    }

    private void giveItem(Player player) {
        player.getInventory().addItem(emptyItem);
    }

    // A wand is recognised by "ItemHome" as its first lore line
    private boolean isWand(ItemStack item) {
        if (item == null || !item.hasItemMeta()) {
            return false;
        }
        List<String> lore = item.getItemMeta().getLore();
        return lore != null && !lore.isEmpty() && "ItemHome".equals(lore.get(0));
    }

    private boolean resetInHand(Player player) {
        // Only the main-hand item is reset.
        ItemStack is = player.getItemInHand();
        if (isWand(is)) {
            ItemMeta meta = is.getItemMeta();
            // Name and lore get the same values as the template, dropping any stored coordinates.
            meta.setDisplayName("§rUnset home point");
            List<String> lores = new ArrayList<>();
            lores.add("ItemHome");
            lores.add("§aLeft click: §fSet home");
            meta.setLore(lores);
            // getItemMeta hands back a copy, so the edited meta must be written back for the
            // change to stick.
            is.setItemMeta(meta);
            return true;
        }
        return false;
    }

    @EventHandler
    public void onPlayerUse(PlayerInteractEvent pie) {
        // Right clicks teleport and left clicks on a block set the home.
        if (pie.getAction() == Action.RIGHT_CLICK_AIR || pie.getAction() == Action.RIGHT_CLICK_BLOCK) {
            if (pie.getPlayer().hasPermission(usePerm) && isWand(pie.getPlayer().getItemInHand())) {
                try {
                    ItemMeta meta = pie.getPlayer().getItemInHand().getItemMeta();
                    // On an unset wand, index 1 holds the left-click hint, so parseInt throws and
                    // the catch below makes the click do nothing. A set wand with lore ItemHome,
                    // 10, 65, -3, world teleports to 10.0, 65.0, -3.0 in that world.
                    int x = Integer.parseInt(meta.getLore().get(1));
                    int y = Integer.parseInt(meta.getLore().get(2));
                    int z = Integer.parseInt(meta.getLore().get(3));
                    String world = meta.getLore().get(4);
                    pie.getPlayer().teleport(new Location(Bukkit.getWorld(world), x, y, z));
                } catch (NumberFormatException e) {
                    // wand has no stored home yet
                }
            }
        } else if(pie.getAction() == Action.LEFT_CLICK_BLOCK && pie.getPlayer().hasPermission(usePerm) && isWand(pie.getPlayer().getItemInHand())) {
            applyLocation(pie.getPlayer().getItemInHand(), pie.getClickedBlock());
            pie.getPlayer().sendMessage("§aHome location set");
            // Cancelling keeps the left click from going on to affect the clicked block.
            pie.setCancelled(true);
        }
    }
    // Stores the home as lore lines: marker, x, y, z, world name, then the usage hints
    public void applyLocation(ItemStack wand, Block block) {
        ItemMeta meta = wand.getItemMeta();
        meta.setDisplayName("§6Home Point");
        List<String> data = new ArrayList<String>();
        data.add("ItemHome");
        // Appending "" turns the int into a decimal string that parseInt later reads back.
        data.add(block.getLocation().getBlockX()+"");
        // Stores the space above the clicked block, so clicking a floor block at y 64 saves 65 and
        // the player lands standing on it.
        data.add((block.getLocation().getBlockY()+1)+"");
        data.add(block.getLocation().getBlockZ()+"");
        data.add(block.getLocation().getWorld().getName());
        data.add("§aRight click: §fTeleport to home");
        data.add("§aLeft click: §fSet home");
        meta.setLore(data);
        wand.setItemMeta(meta);
    }
}
