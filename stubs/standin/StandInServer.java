// Stand-in for a Bukkit server: loads the plugin and plays the game lines of the README.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final File pluginsFolder;
    private JavaPlugin plugin;

    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    private final Map<String, Mob> living = new HashMap<>();

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        server.enable();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!server.play(line)) break;
            } catch (RuntimeException e) {
                System.out.println("Cannot play '" + line + "': " + e);
            }
        }
        server.disable();
    }

    /**
     * Creates the class that plugin.yml names, with the data folder plugins/<name>, and enables it.
     */
    public void enable() throws ReflectiveOperationException {
        Map<?, ?> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        plugin.onEnable();
    }

    public void disable() {
        // Unlike a real server, this keeps the listeners and pending tasks registered.
        plugin.onDisable();
    }

    /**
     * Plays one game line, then moves the clock on 20 ticks. Returns false at "stop".
     */
    public boolean play(String line) {
        String[] word = line.trim().split("\\s+");
        switch (word[0]) {
            case "hit" -> {
                Human player = (Human) being(word[1]);
                player.hand = new ItemStack(Material.valueOf(word[2]));
                Mob target = being(word[3]);
                damage(target, new EntityDamageByEntityEvent(player, target, DamageCause.ENTITY_ATTACK, Double.parseDouble(word[4])), player);
            }
            case "shoot" -> {
                Human player = (Human) being(word[1]);
                player.hand = new ItemStack(Material.BOW);
                Mob target = being(word[2]);
                damage(target, new EntityDamageByEntityEvent(new Shot(player), target, DamageCause.PROJECTILE, Double.parseDouble(word[3])), player);
            }
            case "fall" -> {
                Mob target = being(word[1]);
                damage(target, new EntityDamageEvent(target, DamageCause.FALL, Double.parseDouble(word[2])), null);
            }
            case "stop" -> {
                return false;
            }
            default -> throw new IllegalArgumentException("unknown action " + word[0]);
        }
        for (int i = 0; i < 20; i++) tick();
        return true;
    }

    /**
     * The living thing of that name; a name whose bearer died stands for a fresh one.
     */
    private Mob being(String name) {
        Mob being = living.get(name);
        if (being == null || being.dead) {
            // An all-capital name such as ZOMBIE gives a mob, any other a player; a mob's kind is
            // ignored here.
            being = name.equals(name.toUpperCase(Locale.ROOT)) ? new Mob() : new Human(name);
            living.put(name, being);
        }
        return being;
    }

    private void damage(Mob target, EntityDamageEvent event, Player striker) {
        callEvent(event);
        target.lastDamageCause = event;
        // Every damage replaces the killer, so a fall after a player's hit leaves none; in the
        // game that player stays the killer for a short while.
        target.killer = striker;
        target.health -= event.getDamage();
        if (target.health > 0) return;

        target.dead = true;
        callEvent(target instanceof Human human ? new PlayerDeathEvent(human) : new EntityDeathEvent(target));
    }

    private void tick() {
        tick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.due() <= tick) {
                tasks.remove(task);
                task.runnable().run();
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public void sendMessage(String message) {
        // Prints § codes unchanged; a real console turns them into terminal colours or drops them.
        System.out.println(message);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(Map.entry(listener, method));
    }

    /**
     * Calls each handler whose parameter is the event's class or one of its superclasses.
     */
    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue());
                e.printStackTrace();
            }
        }
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Tasks only run while play moves the clock, 20 ticks per line; a real server ticks on its
        // own.
        Task scheduled = new Task(tick + delay, task);
        tasks.add(scheduled);
        return scheduled;
    }

    private record Task(long due, Runnable runnable) implements BukkitTask {
    }

    private static class Thing implements Entity {
        boolean dead;
        EntityDamageEvent lastDamageCause;

        @Override
        public boolean isDead() {
            return dead;
        }

        @Override
        public EntityDamageEvent getLastDamageCause() {
            return lastDamageCause;
        }
    }

    private static class Mob extends Thing implements LivingEntity {
        /**
         * Every being starts at 20 health; in the game it depends on the kind, a pig has 10.
         */
        double health = 20;
        Player killer;

        @Override
        public Player getKiller() {
            return killer;
        }
    }

    private static class Human extends Mob implements Player {
        final String name;
        ItemStack hand = new ItemStack(Material.AIR);

        Human(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public PlayerInventory getInventory() {
            return () -> hand;
        }
    }

    private static class Shot extends Thing implements Arrow {
        final Player shooter;

        Shot(Player shooter) {
            this.shooter = shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }
}
