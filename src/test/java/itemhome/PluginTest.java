/*
 * Tests the ItemHome plug-in end to end. Text lines go to a Console, and the messages players
 * receive are read back from captured standard output. Every test starts from the same setup:
 * three players with different permissions, with user already holding a wand from admin. run
 * returns all output since setup, so assertions search the accumulated text.
 */
package itemhome;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Console;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.Before;
import org.junit.Test;

public class PluginTest {
    /**
     * Lore of a wand with no home set.
     */
    private static final List<String> UNSET = List.of("ItemHome", "§aLeft click: §fSet home");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Console console;

    @Before
    public void startServer() throws Exception {
        // Autoflush so each reply reaches out at once; JUnit makes a new test instance, and so a
        // new empty buffer, for each test.
        System.setOut(new PrintStream(out, true, UTF_8));
        // Must come before any Bukkit lookup, since the constructor makes this Console the server
        // that Bukkit's static getters read.
        console = new Console(getClass().getClassLoader());
        // Words after a joining name are that player's permissions, so guest has none.
        run("join admin itemhome.admin itemhome.use", "join user itemhome.use", "join guest", "admin /itemhome give user");
    }

    private String run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
        return out.toString(UTF_8);
    }

    private ItemMeta hand(String player) {
        return Bukkit.getPlayer(player).getItemInHand().getItemMeta();
    }

    @Test
    public void getGivesAnUnsetWand() {
        assertTrue(run("admin /itemhome get").contains("admin: §aReceived ItemHome Wand"));
        assertEquals("§rUnset home point", hand("admin").getDisplayName());
        assertEquals(UNSET, hand("admin").getLore());
    }

    @Test
    public void giveGivesAWandToThatPlayer() {
        // With no lines, run just returns the setup output, where the give from startServer
        // replied.
        assertTrue(run().contains("admin: §aGiven ItemHome Wand to §fuser"));
        assertEquals(UNSET, hand("user").getLore());
    }

    @Test
    public void leftClickOnABlockStoresTheBlockAboveAndCancelsTheClick() throws Exception {
        PlayerInteractEvent click = new PlayerInteractEvent(Bukkit.getPlayer("user"), Action.LEFT_CLICK_BLOCK,
                new Block(new Location(Bukkit.getWorld("world"), 10, 64, -5)));
        Bukkit.getPluginManager().callEvent(click);
        assertTrue(click.isCancelled());
        assertEquals("§6Home Point", hand("user").getDisplayName());
        // Lore items 1 to 4 are x, y, z and world: clicking 10 64 -5 stores 10 65 -5, the block
        // above.
        assertEquals(List.of("10", "65", "-5", "world"), hand("user").getLore().subList(1, 5));
    }

    @Test
    public void rightClickTeleportsHome() {
        // The left click stores nether 7 8 7; the right click's own target world 1 2 3 plays no
        // part in where user is expected to land.
        run("user left nether 7 7 7", "user right world 1 2 3");
        assertEquals(new Location(Bukkit.getWorld("nether"), 7, 8, 7), Bukkit.getPlayer("user").getLocation());
    }

    @Test
    public void resetUnsetsTheWandInHand() {
        run("admin /itemhome get", "admin left world 1 1 1");
        assertTrue(run("admin /itemhome reset").contains("admin: §aItem reset done"));
        assertEquals(UNSET, hand("admin").getLore());
    }

    @Test
    public void commandsAnswerAMissingPermissionOrAMistake() {
        String said = run("user /itemhome get", "user /itemhome give guest", "user /itemhome reset", "admin /itemhome fly",
                "admin /itemhome give", "admin /itemhome give nobody", "admin /itemhome reset");
        // Splitting gives one more piece than there are matches, so 4 means user was refused three
        // times: get, give and reset.
        assertEquals(4, said.split("user: §cYou dont have the permission to do this!").length);
        // admin holds nothing here, since setup gave only user a wand, so reset finds no wand.
        assertTrue(said.contains("§cUnknown action\nadmin: §cNo player defined\nadmin: §cPlayer not online\n"
                + "admin: §cThis item is not an ItemHome wand!"));
    }

    @Test
    public void clicksDoNothingWithAnUnsetWandOrWithoutItemhomeUse() {
        // user's wand is still unset and guest lacks itemhome.use, so neither click changes
        // anything and user stays at the join spot 0 0 0.
        run("user right", "admin /itemhome give guest", "guest left world 1 1 1");
        assertEquals(new Location(Bukkit.getWorld("world"), 0, 0, 0), Bukkit.getPlayer("user").getLocation());
        assertEquals(UNSET, hand("guest").getLore());
    }
}
