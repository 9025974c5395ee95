/*
 * Drives the plug-in end to end through the stub server, with System.out swapped for a buffer.
 * Each test gets a fresh Server that loads the compiled plug-in from target/classes. run feeds it
 * console lines and returns only what those lines printed, clearing the buffer each time, and
 * assertSpawned parses the list output.
 */
package com.obsato.bosscannon;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BossCannonTest {
    
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();
    
    @BeforeEach
    void load() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(new File("target/classes"));
        assertEquals("[BossCannon] Boss Cannon has been enabled!\n", run());
    }
    
    @AfterEach
    void restore() {
        System.setOut(console);
    }
    
    private String run(String... lines) throws Exception {
        for (String line : lines) {
            server.console(line);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        out.reset();
        return printed;
    }
    
    private void assertSpawned(String list, String... bosses) {
        String[] lines = list.split("\n");
        // Exactly ten lines per expected boss, so any extra output fails the count.
        assertEquals(10 * bosses.length, lines.length);
        for (int i = 0; i < lines.length; i++) {
            String[] fields = lines[i].split(" ");
            assertEquals(bosses[i / 10], lines[i].replaceAll(" \\S+ (65.0) \\S+", " $1"));
            // Fields 2 and 4 are x and z, each within 5 of the player's spawn at 0.5.
            assertTrue(Math.abs(Double.parseDouble(fields[2]) - 0.5) <= 5 && Math.abs(Double.parseDouble(fields[4]) - 0.5) <= 5, lines[i]);
        }
    }
    
    @Test
    void registersAndDisables() throws Exception {
        // The bare command comes from the console sender, which prints with no player prefix.
        assertEquals("§cOnly players can use this command!\n[BossCannon] Boss Cannon has been disabled!\n", run("giveb warden cannon", "stop"));
    }
    
    @Test
    void givesCannonsAnyCase() throws Exception {
        // The type matches in any case, a missing amount means one, and each give fills the next
        // free slot.
        assertEquals("0 FISHING_ROD 2 §fWarden Cannon 63\n1 FISHING_ROD 1 §fWither Cannon 63\n2 FISHING_ROD 64 §fCreaking Cannon 63\n",
                run("as Steve giveb Warden CANNON 2", "as Steve giveb wither cannon", "as Steve giveb creaking cannon 64", "inv Steve"));
    }
    
    @Test
    void refusesBadRequests() throws Exception {
        // None of the four requests gives anything, so the closing inv prints no line.
        assertEquals("[Steve] §cUsage: /giveb <type> <amount>\n[Steve] §7Types: wither cannon, warden cannon, creaking cannon\n"
                + "[Steve] §cAmount must be greater than 0!\n[Steve] §cMax amount is 64!\n"
                + "[Steve] §cInvalid type! Valid types: wither cannon, warden cannon, creaking cannon\n",
                run("as Steve giveb", "as Steve giveb warden cannon 0", "as Steve giveb warden cannon 65", "as Steve giveb dragon cannon", "inv Steve"));
    }
    
    @Test
    void completesTheType() throws Exception {
        // The trailing space leaves an empty last argument, since the stub splits with limit -1,
        // so all three types match.
        assertEquals("[wither cannon, warden cannon]\n[wither cannon, warden cannon, creaking cannon]\n[]\n",
                run("tab Steve giveb w", "tab Steve giveb ", "tab Steve giveb x"));
    }
    
    @Test
    void reelingInFiresEachCannon() throws Exception {
        run("as Steve giveb warden cannon", "fish Steve REEL_IN", "as Steve giveb wither cannon", "fish Steve CAUGHT_FISH",
                "as Steve giveb creaking cannon", "fish Steve REEL_IN");
        // inv prints nothing here, so each shot used up its cannon and the next give landed in
        // main-hand slot 0; CAUGHT_FISH fires just as REEL_IN does.
        assertSpawned(run("inv Steve", "list"), "WARDEN null 65.0 20.0 false", "WITHER null 65.0 20.0 false", "CREAKING null 65.0 20.0 false");
    }
    
    @Test
    void firesOnlyAReeledInCannon() throws Exception {
        run("fish Steve REEL_IN", "as Steve giveb warden cannon", "fish Steve FISHING");
        server.player("Alex").getInventory().setItemInMainHand(new ItemBuilder(Material.FISHING_ROD).setName("§fWarden").build());
        // An empty hand, the FISHING state and a rod named only §fWarden spawn nothing, and Steve
        // keeps his cannon.
        assertEquals("0 FISHING_ROD 1 §fWarden Cannon 63\n", run("fish Alex REEL_IN", "list", "inv Steve"));
    }
    
    @Test
    void creakingFallsBackToNamedZombies() throws Exception {
        Field checked = CannonListener.class.getDeclaredField("creakingChecked");
        Field available = CannonListener.class.getDeclaredField("creakingAvailable");
        checked.setAccessible(true);
        available.setAccessible(true);
        checked.set(null, true);
        available.set(null, false);
        try {
            run("as Steve giveb creaking cannon", "fish Steve REEL_IN");
        } finally {
            // Static fields outlive the test instance, so creakingChecked is reset in finally even
            // if the run throws.
            checked.set(null, false);
        }
        assertSpawned(run("list"), "ZOMBIE §aCreaking 65.0 40.0 false");
    }
}
