/*
 * Loads config.yml through StorageAble once, at construction. It caches the weapon lists and arrow
 * flags that DeathListener reads, and opens the database from the mysql section. Values are not
 * reread, so edits take effect only when a new instance is built.
 */
package space.solritec.recaddon.storage;

import java.util.List;

import space.solritec.recaddon.RecAddonPlugin;
import space.solritec.recaddon.storage.mysql.DB;

public class ConfigFile extends StorageAble {
    private DB sql;

    private List<String> killPlayersBy;
    private List<String> killMobsBy;

    private boolean arrowOnPlayers;
    private boolean arrowOnMobs;

    /**
     * The super call loads getStorage() before any settings or SQL credentials are read from it.
     */
    public ConfigFile() {
        super("config.yml", RecAddonPlugin.getInstance());

        initialize();
        initializeSQL();
    }

    private void initialize() {
        initializeSettings();
    }

    private void initializeSettings() {
        // A missing path yields an empty list, so no kills of that kind are recorded; missing
        // booleans read as false.
        killPlayersBy = getStorage().getStringList("detectStats.killPlayersBy");
        killMobsBy = getStorage().getStringList("detectStats.killMobsBy");

        arrowOnMobs = getStorage().getBoolean("arrowDetect.onMobs");
        arrowOnPlayers = getStorage().getBoolean("arrowDetect.onPlayers");
    }

    private void initializeSQL() {
        sql = new DB(getStorage().getString("mysql.host"), getStorage().getString("mysql.db"), getStorage().getString("mysql.login"), getStorage().getString("mysql.pass"), getStorage().getInt("mysql.port"));
    }

    public boolean isArrowOnPlayers() {
        return arrowOnPlayers;
    }

    public boolean isArrowOnMobs() {
        return arrowOnMobs;
    }

    public List<String> getKillMobsBy() {
        return killMobsBy;
    }

    public List<String> getKillPlayersBy() {
        return killPlayersBy;
    }

    public DB getMySQL() {
        return sql;
    }
}
