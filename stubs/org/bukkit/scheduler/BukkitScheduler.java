// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /**
     * Runs the task once the server's clock has moved on delay ticks.
     */
    BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay);
}
