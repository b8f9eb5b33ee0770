/*
 * Checks the plugin's start and stop messages, the copying and keeping of config.yml, and what
 * happens when the database refuses the login.
 */
package space.solritec.recaddon;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest extends PluginTest {
    @Test
    void firstStartCopiesTheConfigAndCreatesTheTablesAndStopLogs() throws Throwable {
        assertTrue(start().contains("Plugin has successful enabled"));

        // The copied file must match the bundled resource byte for byte.
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config()));
        assertEquals(List.of(), counts());
        // Stopping must be logged too, caught by wrapping disable in console.
        assertTrue(console(server::disable).contains("Plugin has successful disabled"));
    }

    @Test
    void editedConfigIsKeptAndItsListsAreUsed() throws Throwable {
        start();
        server.disable();
        editConfig("DIAMOND_SWORD", "WOODEN_SWORD");
        String edited = Files.readString(config());

        start();
        play("hit Steve WOODEN_SWORD ZOMBIE 20", "hit Steve DIAMOND_SWORD ZOMBIE 20");

        // The restart must leave the edited file as it was, and only the WOODEN_SWORD kill may
        // count.
        assertEquals(edited, Files.readString(config()));
        assertEquals(List.of("mob_kills Steve WOODEN_SWORD 1"), counts());
    }

    @Test
    void wrongPasswordIsLoggedAndNothingCounts() throws Throwable {
        start();
        server.disable();
        editConfig("pass: recaddon", "pass: wrong");

        // The failed login must be logged with MySQL's Access denied text, yet enabling still
        // finishes and no kill counts.
        String log = start();
        play("hit Steve DIAMOND_SWORD ZOMBIE 20");

        assertTrue(log.contains("Ошибка при соединении с базой данных: Access denied"), log);
        assertTrue(log.contains("Plugin has successful enabled"), log);
        assertEquals(List.of(), counts());
    }
}
