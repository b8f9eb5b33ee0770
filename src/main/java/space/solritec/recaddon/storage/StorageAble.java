package space.solritec.recaddon.storage;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

import space.solritec.recaddon.utils.Colorize;
import space.solritec.recaddon.utils.Logger;

/**
 * Wraps one YAML file in the plugin's data folder and copies the bundled default on first run.
 */
public class StorageAble {
    private Plugin plugin;

    private String fileName;
    private File file;

    private FileConfiguration storage;

    public StorageAble(String fileName, Plugin instance) {
        this.plugin = instance;
        this.fileName = fileName;

        initializeStorage();
    }

    public FileConfiguration getStorage() {
        return storage;
    }

    private void initializeStorage() {
        File folder = plugin.getDataFolder();
        if (!folder.exists()) folder.mkdirs();

        file = new File(folder + File.separator + fileName);
        // The file is copied from the jar only when it is absent, so user edits survive restarts.
        if (!file.exists()) plugin.saveResource(fileName, false);

        storage = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * Failures are only logged. The in-memory data stays as it was.
     */
    public void saveStorage() {
        try {
            storage.save(file);
        } catch (IOException e) {
            Logger.error("Ошибка при сохранении §b" + fileName + "§c:");
            e.printStackTrace();
        }
    }

    /**
     * Производит замену {i} в тексте на placeholders
     *
     * @param text         текст, в котором будет производиться замена
     * @param placeholders заменяемый текст
     * @return прошедший обработку текст
     */
    public List<String> acceptPlaceholders(List<String> text, String... placeholders) {
        // Edits the given list in place and returns that same list, so the list must be mutable.
        // Each line also passes through Colorize.line.
        if (placeholders == null) return text;

        for (int i = 0; i < text.size(); i++) {
            text.set(i, Colorize.line(acceptPlaceholders(text.get(i), placeholders)));
        }

        return text;
    }

    /**
     * Производит замену {i} в тексте, заменяя числовой placeholder на элемент массива с таким же номером
     *
     * @param text         текст, в котором нужно произвести замену
     * @param placeholders заменяемые элементы
     * @return текст, в котором произведены замены
     */
    public String acceptPlaceholders(String text, String... placeholders) {
        if (placeholders == null) return text;

        // Replacement is by index. For example, "{0} has {1}" with ("x", "5") gives "x has 5".
        // Placeholders with no matching element stay as written, and a null element makes
        // String.replace throw NullPointerException.
        for (int i = 0; i < placeholders.length; i++) {
            text = text.replace("{" + i + "}", placeholders[i]);
        }

        return text;
    }

    public void reloadStorage() {
        // Re-reads the file, dropping any in-memory changes not yet saved.
        storage = YamlConfiguration.loadConfiguration(file);
    }
}
