// Stand-in for a Minecraft server, which no registry serves: it loads a plug-in jar by its plugin.yml, reads
// console lines (README), hands players' commands and events to the plug-in and prints what happens.
package stubs.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class ConsoleServer implements Server, PluginManager, ConsoleCommandSender, World {
	private final PrintStream out;
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	public final List<Thing> entities = new ArrayList<>();
	private Map<String, Map<String, Object>> commands;
	private Plugin plugin;

	public ConsoleServer(PrintStream out) {
		this.out = out;
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		ConsoleServer server = new ConsoleServer(System.out);
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		}
		server.plugin.onDisable();
		System.out.println("stopped");
	}

	@SuppressWarnings("unchecked")
	public void load(File jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		commands = (Map<String, Map<String, Object>>) yml.get("commands");
		plugin = (Plugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void run(String line) {
		String[] w = line.trim().split(" +");
		int colon = line.indexOf(": ");
		if (colon > 0) {
			chat(online(line.substring(0, colon).trim()), line.substring(colon + 2).trim());
			return;
		}
		if (line.startsWith("/")) {
			command(this, line);
			return;
		}
		switch (w[0]) {
		case "join":
			players.put(w[1].toLowerCase(), new OnlinePlayer(w[1], w.length > 2 && w[2].equals("op")));
			out.println(w[1] + " joined");
			break;
		case "hold":
			OnlinePlayer p = online(w[1]);
			p.setItemInHand(new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3])));
			break;
		case "move":
			p = online(w[1]);
			if (fire(new PlayerMoveEvent(p)).isCancelled()) {
				out.println(p.name + " cannot move");
			} else {
				p.location.setX(p.location.getX() + 1);
				out.println(p.name + " moved to " + p.location);
			}
			break;
		case "break":
		case "place":
			Event e = fire(w[0].equals("break") ? new BlockBreakEvent(online(w[1])) : new BlockPlaceEvent(online(w[1])));
			out.println(w[1] + (e.isCancelled() ? " cannot " : " can ") + w[0]);
			break;
		default:
			if (!line.trim().isEmpty()) {
				out.println("unknown line: " + line);
			}
		}
	}

	private void chat(OnlinePlayer player, String text) {
		if (!text.startsWith("/")) {
			if (!fire(new AsyncPlayerChatEvent(player, text)).isCancelled()) {
				out.println("<" + player.name + "> " + text);
			}
			return;
		}
		command(player, text);
	}

	private void command(CommandSender sender, String text) {
		String[] w = text.substring(1).trim().split(" +");
		Map<String, Object> command = commands.get(w[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(w[0].toLowerCase()) {}, w[0], Arrays.copyOfRange(w, 1, w.length))) {
			sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", w[0]));
		}
	}

	/**
	 * Calls each handler whose parameter accepts the event, in registration order, on the caller's
	 * thread; Bukkit also orders handlers by priority, honours ignoreCancelled and fires
	 * AsyncPlayerChatEvent off the main thread.
	 */
	public <E extends Event> E fire(E event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return event;
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			// Takes public handlers only and ignores the plugin argument, which Bukkit uses to tie
			// each handler to its plug-in.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.put(method, listener);
			}
		}
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public ConsoleCommandSender getConsoleSender() {
		return this;
	}

	@Override
	public OnlinePlayer getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	private OnlinePlayer online(String name) {
		OnlinePlayer player = getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	@Override
	public void sendMessage(String message) {
		out.println(message);
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}

	@Override
	public Thing spawnEntity(Location location, EntityType type) {
		return add(new Thing(type, location.clone()));
	}

	/**
	 * Places the item exactly at the given spot, whereas Bukkit's dropItemNaturally adds a random
	 * offset.
	 */
	@Override
	public Thing dropItemNaturally(Location location, ItemStack item) {
		return add(new Thing(item, location.clone()));
	}

	private Thing add(Thing thing) {
		entities.add(thing);
		out.println("in the world: " + thing);
		return thing;
	}

	public static class Thing implements Item {
		public final Object kind;
		public final Location location;

		Thing(Object kind, Location location) {
			this.kind = kind;
			this.location = location;
		}

		@Override
		public String toString() {
			return kind + " at " + location;
		}
	}

	public class OnlinePlayer implements Player, PlayerInventory {
		private final String name;
		private final boolean op;
		/**
		 * Every player joins at this same fixed spot with pitch 0.
		 */
		private Location location = new Location(ConsoleServer.this, 100.5, 64, 100.5);
		private ItemStack hand = new ItemStack(Material.AIR, 0);
		private int foodLevel = 20;
		public int fireTicks;
		public final List<String> messages = new ArrayList<>();
		public final List<ItemStack> otherSlots = new ArrayList<>();

		OnlinePlayer(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		@Override
		public void sendMessage(String message) {
			messages.add(message);
			out.println("[to " + name + "] " + message);
		}

		@Override
		public boolean hasPermission(String permission) {
			// Ignores the permission name and answers with the op flag from the join line, whereas
			// Bukkit checks each permission node and its defaults.
			return op;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public Location getLocation() {
			return location.clone();
		}

		@Override
		public boolean teleport(Location to) {
			location = to.clone();
			out.println(name + " teleported to " + location);
			return true;
		}

		@Override
		public World getWorld() {
			return ConsoleServer.this;
		}

		@Override
		public ItemStack getItemInHand() {
			return hand;
		}

		@Override
		public PlayerInventory getInventory() {
			return this;
		}

		@Override
		public void remove(ItemStack item) {
			otherSlots.removeIf(item::equals);
			if (hand.equals(item)) {
				hand = new ItemStack(Material.AIR, 0);
				out.println("removed " + item + " from " + name + "'s inventory");
			}
		}

		@Override
		public void setItemInHand(ItemStack item) {
			hand = item == null ? new ItemStack(Material.AIR, 0) : item;
			out.println(name + " holds " + hand);
		}

		@Override
		public void kickPlayer(String message) {
			players.remove(name.toLowerCase());
			out.println(name + " kicked: " + message);
		}

		@Override
		public int getFoodLevel() {
			return foodLevel;
		}

		@Override
		public void setFoodLevel(int value) {
			foodLevel = value;
			out.println(name + " food level: " + value);
		}

		@Override
		public void setFireTicks(int ticks) {
			fireTicks = ticks;
			out.println(name + " fire ticks: " + ticks);
		}
	}
}
