/*
 * Plays hits, arrow shots and falls on StandInServer and checks which kills reach the mob_kills
 * and player_kills tables as killer, weapon and count.
 */
package space.solritec.recaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class KillsTest extends PluginTest {
    @Test
    void mobKillsCountOnlyWithAListedWeaponAndAKiller() throws Throwable {
        start();
        play("hit Steve DIAMOND_SWORD ZOMBIE 20");
        assertEquals(List.of("mob_kills Steve DIAMOND_SWORD 1"), counts());

        // 12 plus 8 kills a fresh zombie; a STICK kill, and a pig hit for 5 that then dies in a
        // fall, add nothing.
        play("hit Steve DIAMOND_SWORD ZOMBIE 12", "hit Steve DIAMOND_SWORD ZOMBIE 8");
        play("hit Steve STICK ZOMBIE 20", "hit Steve DIAMOND_SWORD PIG 5", "fall PIG 20");
        assertEquals(List.of("mob_kills Steve DIAMOND_SWORD 2"), counts());
    }

    @Test
    void playerKillsWithAListedWeaponCount() throws Throwable {
        start();
        play("hit Steve IRON_SWORD Alex 20");
        assertTrue(counts().contains("player_kills Steve IRON_SWORD 1"), counts().toString());
    }

    @Test
    void deadlyArrowsCountOnlyWhenTheyKill() throws Throwable {
        start();
        // 5 leaves both at 15 health, so nobody dies.
        play("shoot Steve ZOMBIE 5", "shoot Steve Alex 5");
        assertEquals(List.of(), counts());

        // 15 more brings the same zombie and Alex to 0.
        play("shoot Steve ZOMBIE 15", "shoot Steve Alex 15");
        assertEquals(List.of("mob_kills Steve PROJECTILE_ARROW 1", "player_kills Steve PROJECTILE_ARROW 1"), counts());
    }

    @Test
    void arrowOptionsChooseTheTable() throws Throwable {
        start();
        server.disable();
        // With onPlayers off, the test expects an arrow kill of a player in mob_kills.
        editConfig("onPlayers: true", "onPlayers: false");
        start();
        play("shoot Steve Alex 20");
        assertEquals(List.of("mob_kills Steve PROJECTILE_ARROW 1"), counts());

        server.disable();
        // With onMobs off as well, neither kill adds a row; the earlier row stays, since tables
        // are dropped only once per test.
        editConfig("onMobs: true", "onMobs: false");
        start();
        play("shoot Steve ZOMBIE 20", "shoot Steve Alex 20");
        assertEquals(List.of("mob_kills Steve PROJECTILE_ARROW 1"), counts());
    }
}
