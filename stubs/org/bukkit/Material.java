// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material {
    AIR,
    BOW,
    STICK,
    WOODEN_SWORD,
    IRON_SWORD,
    DIAMOND_SWORD,
    DIAMOND_AXE
}
