/*
 * Keeps one JDBC connection through the MySQL helper and records kill counts in two tables,
 * mob_kills and player_kills, by username and item name. The constructor connects and creates the
 * tables. Every write first goes through checkConnection, which reconnects when needed, then runs
 * prepared statements via createQuery or executeQuery. SQL errors are logged rather than thrown.
 */
package space.solritec.recaddon.storage.mysql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;

import space.solritec.recaddon.utils.Logger;

public class DB {
    private MySQL mysql;

    private String host;
    private String name;
    private String pass;
    private String login;
    private int port;

    /**
     * Replaced on each connect(); it stays null if the first open fails, which closeConnection()
     * checks for.
     */
    private Connection connection;

    public DB(String host, String name, String login, String pass, int port) {
        this.host = host;
        this.name = name;
        this.login = login;
        this.pass = pass;
        this.port = port;

        // Tables are created right after connecting; createTables skips them if the link is not
        // open.
        connect();
        createTables();
    }

    /**
     * Reconnects when the wrapper reports the link is down. Returns whether the wrapper holds an
     * open connection afterwards, so a failed reconnect is logged and skipped.
     */
    private boolean checkConnection() {
        try {
            if (!mysql.checkConnection()) connect();
            return mysql.checkConnection();
        } catch (SQLException ex) {
            Logger.error("Произошла ошибка при проверке соединения с MySQL:");
            Logger.error("§e" + ex.getMessage());
            return false;
        }
    }

    private void connect() {
        // Each call builds a fresh MySQL wrapper, with the port passed as text, so checkConnection
        // queries the newest link.
        mysql = new MySQL(host, String.valueOf(port), name, login, pass);
        try {
            connection = mysql.openConnection();
            Logger.info("Соединение с базой данных успешно установлено!");
        } catch (ClassNotFoundException | SQLException e) {
            Logger.error("Ошибка при соединении с базой данных: " + e.getMessage());
        }
    }

    public void closeConnection() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException ex) {
            Logger.error("Ошибка: §e" + ex.getMessage());
        }
    }

    private void createTables() {
        if (checkConnection()) {
            // mob_kills gives count a default of 1 and player_kills none; neither table declares a
            // key, so a username/item pair is not forced to be unique.
            executeQuery("CREATE TABLE IF NOT EXISTS `mob_kills` (`username` VARCHAR(16) NULL DEFAULT NULL COLLATE 'utf8mb4_unicode_ci',`item` VARCHAR(50) NULL DEFAULT NULL COLLATE 'utf8mb4_unicode_ci',`count` INT(11) NULL DEFAULT '1' ) COLLATE='utf8mb4_unicode_ci' ENGINE=InnoDB;");
            executeQuery("CREATE TABLE IF NOT EXISTS `player_kills` (`username` VARCHAR(16) NULL DEFAULT NULL COLLATE 'utf8mb4_unicode_ci',`item` VARCHAR(50) NULL DEFAULT NULL COLLATE 'utf8mb4_unicode_ci',`count` INT(11) NULL DEFAULT NULL ) COLLATE='utf8mb4_unicode_ci' ENGINE=InnoDB;");
        }
    }

    /**
     * Increments the counter for one user and item. A lookup decides between inserting a row with
     * count 1 and adding one to the existing row. For example, user1's first arrow kill of a mob
     * inserts (user1, PROJECTILE_ARROW, 1), and the next updates it to 2. playerTable picks
     * player_kills when true.
     */
    public void addStats(String user, String item, boolean playerTable) {
        String table = playerTable ? "player_kills" : "mob_kills";

        if (checkConnection()) {
            // Only the table name is concatenated, and it is one of the two fixed names above;
            // user and item are bound as parameters.
            PreparedStatement statement = createQuery("SELECT `count` FROM " + table + " WHERE `username` = ? AND `item` = ?;", user, item);
            ResultSet result = createResultSet(statement);

            if (statement == null || result == null) return;

            try {
                int count = 0;
                // With no row, count stays at 0, which selects the INSERT branch.
                if (result.next())
                    count = result.getInt(1);

                result.close();
                statement.close();

                // count is set explicitly since player_kills has no default for it
                if (count == 0)
                    executeQuery("INSERT INTO " + table + " SET `username` = ?, `item` = ?, `count` = 1;", user, item);
                else
                    executeQuery("UPDATE " + table + " SET `count` = `count` + 1 WHERE `username` = ? AND `item` = ?;", user, item);
            } catch (SQLException ex) {
                Logger.error("Произошла ошибка во время выполнения ResultSet");
                Logger.error("Ошибка: §e" + ex.getMessage());
            }
        }
    }

    private ResultSet createResultSet(PreparedStatement statement) {
        if (statement == null) return null;

        try {
            return statement.executeQuery();
        } catch (SQLException ex) {
            Logger.error("Произошла ошибка при создании ResultSet");
            Logger.error("Ошибка: §e" + ex.getMessage());
            return null;
        }
    }

    /**
     * Binds each argument with setObject at index i + 1, since JDBC parameters start at 1; used
     * for statements whose results are not read.
     */
    private void executeQuery(String query, Object... objects) {
        try {
            PreparedStatement statement = connection.prepareStatement(query);

            for (int i = 0; i < objects.length; i++)
                statement.setObject(i + 1, objects[i]);

            statement.execute();
            statement.close();
        } catch (SQLException ex) {
            Logger.error("Произошла ошибка при выполении SQL запроса!");
            Logger.error("Запрос: §d" + query);
            if (objects != null && objects.length > 0)
                Logger.error("Аргументы: §b" + Arrays.toString(objects));

            Logger.error("Ошибка: §e" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Returns an unexecuted statement with string parameters bound, or null on failure; the caller
     * must close it, as addStats does.
     */
    private PreparedStatement createQuery(String query, String... objects) {
        try {
            PreparedStatement statement = connection.prepareStatement(query);

            for (int i = 0; i < objects.length; i++)
                statement.setString(i + 1, objects[i]);

            return statement;
        } catch (SQLException ex) {
            Logger.error("Произошла ошибка при создании выражения для SQL запроса!");
            Logger.error("Запрос: §a" + query);
            if (objects != null && objects.length > 0)
                Logger.error("Аргументы: §b" + Arrays.toString(objects));

            Logger.error("Ошибка: §e" + ex.getMessage());
            return null;
        }
    }
}
