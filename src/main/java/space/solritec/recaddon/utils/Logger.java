package space.solritec.recaddon.utils;

import org.bukkit.Bukkit;

/**
 * Writes one line to the server console with the plugin's name in front. Errors are red, and a
 * message may switch colours with § codes and go back to red with "§c".
 */
public class Logger {
    private static final String PREFIX = "§6[RecAddon] ";

    public static void info(String message) {
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§f" + message);
    }

    public static void error(String message) {
        Bukkit.getConsoleSender().sendMessage(PREFIX + "§c" + message);
    }
}
