/*
 * Tests the plugin's ConfigFile: writing its content back to disk, reading changes from disk, and
 * filling placeholders.
 */
package space.solritec.recaddon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import space.solritec.recaddon.storage.ConfigFile;

class StorageAbleTest extends PluginTest {
    @Test
    void saveWritesTheContentBackAndReloadReadsTheDisk() throws Throwable {
        start();
        ConfigFile storage = RecAddonPlugin.getConfigFile();

        Files.delete(config());
        // Writes the in-memory content back after the file was deleted.
        storage.saveStorage();
        assertTrue(Files.readString(config()).contains("db: recaddon"));

        editConfig("db: recaddon", "db: other");
        storage.reloadStorage();
        assertEquals("other", storage.getStorage().getString("mysql.db"));

        Files.delete(config());
        // A folder in the file's place makes saving fail, which must be logged.
        Files.createDirectory(config());
        assertTrue(console(storage::saveStorage).contains("Ошибка при сохранении §bconfig.yml"));
    }

    @Test
    void placeholdersAreFilledByIndexAndListsGetColours() throws Throwable {
        start();
        ConfigFile storage = RecAddonPlugin.getConfigFile();

        // Only two values are given, so {2} stays as it is.
        assertEquals("x has 5 of {2}", storage.acceptPlaceholders("{0} has {1} of {2}", "x", "5"));
        // &z is no colour code, so it stays; &l becomes §l.
        assertEquals(List.of("§ax", "§l&zy"), storage.acceptPlaceholders(new ArrayList<>(List.of("&a{0}", "&l&z{1}")), "x", "y"));
    }
}
