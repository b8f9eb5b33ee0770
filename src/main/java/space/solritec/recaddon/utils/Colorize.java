package space.solritec.recaddon.utils;

public class Colorize {
    /**
     * Turns '&' colour and format codes (&a, &c, &l …) into Minecraft's '§' codes.
     */
    public static String line(String text) {
        return text.replaceAll("&(?=[0-9a-fk-orA-FK-OR])", "§");
    }
}
