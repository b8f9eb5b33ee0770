/*
 * Counts kills per player and weapon. Death events compare the killer's main-hand item with the
 * configured lists and record a mob or player kill. Arrow hits are rechecked a few ticks later to
 * credit the shooter if the target died from a projectile. All writes go through the DB held by
 * ConfigFile.
 */
package space.solritec.recaddon.listeners;

import org.bukkit.Bukkit;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

import space.solritec.recaddon.RecAddonPlugin;
import space.solritec.recaddon.storage.ConfigFile;
import space.solritec.recaddon.storage.mysql.DB;

public class DeathListener implements Listener {
    private ConfigFile configFile;
    private DB mysql;

    /**
     * Must be built after the ConfigFile exists, or getConfigFile() returns null and getMySQL()
     * throws.
     */
    public DeathListener() {
        configFile = RecAddonPlugin.getConfigFile();
        mysql = configFile.getMySQL();
    }

    /**
     * PlayerDeathEvent extends EntityDeathEvent, so this handler also runs when a player dies; the
     * false flag selects mob_kills.
     */
    @EventHandler
    public void onMobDeath(EntityDeathEvent e) {
        LivingEntity entity = e.getEntity();
        Player killer = entity.getKiller();

        // getKiller() is null when no player caused the death, so those deaths are not recorded.
        if (killer != null) {
            ItemStack item = killer.getInventory().getItemInMainHand();
            // Material names are upper case and List.contains is case-sensitive, so config entries
            // must match exactly, e.g. DIAMOND_SWORD.
            if (item != null)
                if (configFile.getKillMobsBy().contains(item.getType().name().toUpperCase()))
                    mysql.addStats(killer.getName(), item.getType().name().toUpperCase(), false);
        }
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        Player entity = e.getEntity();
        Player killer = entity.getKiller();

        if (killer != null) {
            ItemStack item = killer.getInventory().getItemInMainHand();
            if (item != null)
                if (configFile.getKillPlayersBy().contains(item.getType().name().toUpperCase()))
                    mysql.addStats(killer.getName(), item.getType().name().toUpperCase(), true);
        }
    }

    @EventHandler
    public void onDamage(EntityDamageByEntityEvent e) {
        if (!configFile.isArrowOnMobs() && !configFile.isArrowOnPlayers()) return;

        if (e.getDamager() instanceof Arrow) {
            Arrow arrow = (Arrow) e.getDamager();

            ProjectileSource shooter = arrow.getShooter();
            // Arrows from dispensers or mobs have a non-player shooter and are not counted.
            if (shooter instanceof Player) {
                if (e.getEntity() instanceof Player && configFile.isArrowOnPlayers()) {
                    // The damage event fires before the damage is applied, so death is checked 5
                    // ticks later. The cause check credits a kill only when the final hit was a
                    // projectile.
                    runTask(() -> {
                        if (e.getEntity().isDead())
                            if (e.getEntity().getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.PROJECTILE)
                                mysql.addStats(((Player) shooter).getName(), "PROJECTILE_ARROW", true);
                    }, 5L);
                } else if (configFile.isArrowOnMobs()) {
                    runTask(() -> {
                        if (e.getEntity().isDead())
                            if (e.getEntity().getLastDamageCause().getCause() == EntityDamageEvent.DamageCause.PROJECTILE)
                                mysql.addStats(((Player) shooter).getName(), "PROJECTILE_ARROW", false);
                    }, 5L);
                }
            }
        }
    }

    private void runTask(Runnable runnable, long delayInTicks) {
        Bukkit.getScheduler().runTaskLater(RecAddonPlugin.getInstance(), runnable, delayInTicks);
    }
}
