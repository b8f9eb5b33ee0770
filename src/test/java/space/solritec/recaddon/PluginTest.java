/*
 * Runs each test against a local MySQL database and a fresh temporary plugins folder: tables are
 * dropped first, start builds a new StandInServer and enables the plugin while catching console
 * output, play feeds it game lines, and counts reads the resulting rows back; restarting after
 * editConfig lets a test run on an edited config.yml.
 */
package space.solritec.recaddon;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

/**
 * Starts the plugin in the stand-in server with a fresh data folder and reads the counts back.
 */
abstract class PluginTest {
    /**
     * JUnit gives each test a new empty folder, so config.yml starts missing every time.
     */
    @TempDir
    Path plugins;

    StandInServer server;

    @BeforeEach
    void dropTables() throws SQLException {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // Removes the rows of earlier tests, so counts starts empty; IF EXISTS covers a first
            // run.
            statement.execute("DROP TABLE IF EXISTS mob_kills, player_kills");
        }
    }

    /**
     * Starts the plugin and returns what it printed to the console.
     */
    String start() throws Throwable {
        return console(() -> {
            // Each start makes a new server, which also becomes the one Bukkit's static methods
            // use.
            server = new StandInServer(plugins.toFile());
            server.enable();
        });
    }

    void play(String... lines) {
        for (String line : lines) server.play(line);
    }

    Path config() {
        return plugins.resolve("RecAddon/config.yml");
    }

    void editConfig(String from, String to) throws IOException {
        // Replaces every occurrence; text that is absent leaves the file as it was, without
        // failing.
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }

    static String console(Executable action) throws Throwable {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            action.execute();
        } finally {
            // Restored in finally, so output after a failing action still reaches the real
            // console.
            System.setOut(out);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /**
     * Every counted row, as "table username item count", sorted.
     */
    static List<String> counts() throws SQLException {
        List<String> rows = new ArrayList<>();
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            for (String table : List.of("mob_kills", "player_kills")) {
                // Reads columns by position, so the tables must hold username, item and count in
                // that order; mob_kills rows come first.
                try (ResultSet result = statement.executeQuery("SELECT * FROM " + table + " ORDER BY `username`, `item`")) {
                    while (result.next())
                        rows.add(table + " " + result.getString(1) + " " + result.getString(2) + " " + result.getInt(3));
                }
            }
        }
        return rows;
    }

    static Connection connect() throws SQLException {
        return DriverManager.getConnection("jdbc:mysql://localhost:3306/recaddon", "recaddon", "recaddon");
    }
}
