/*
 * Bootstraps the plugin: onEnable loads the config, which also opens the database link, then
 * registers the death listener, and onDisable closes that link. Other classes reach this shared
 * state through the static getters.
 */
package space.solritec.recaddon;

import org.bukkit.plugin.java.JavaPlugin;

import space.solritec.recaddon.listeners.DeathListener;
import space.solritec.recaddon.storage.ConfigFile;
import space.solritec.recaddon.utils.Logger;

public class RecAddonPlugin extends JavaPlugin {
    private static RecAddonPlugin instance;

    private static ConfigFile configFile;

    @Override
    public void onEnable() {
        // Set first, because the ConfigFile constructor calls getInstance().
        instance = this;

        configFile = new ConfigFile();
        // Must follow the config load, since the DeathListener constructor reads getConfigFile().
        registerHandlers();

        Logger.info("Plugin has successful enabled");
    }

    @Override
    public void onDisable() {
        configFile.getMySQL().closeConnection();
        Logger.info("Plugin has successful disabled");
    }

    private void registerHandlers() {
        getServer().getPluginManager().registerEvents(new DeathListener(), this);
    }

    public static RecAddonPlugin getInstance() {
        return instance;
    }

    public static ConfigFile getConfigFile() {
        return configFile;
    }
}
