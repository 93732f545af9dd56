// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names and plays the players named at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
	private final JavaPlugin plugin;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Entity pig = new Entity("Pig", EntityType.PIG);

	public Server() throws ReflectiveOperationException {
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(description.getMain()).getConstructor().newInstance();
		new File("plugins").mkdir();
		plugin.init(description, new File("plugins", description.getName()));
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) server.line(line);
		server.stop();
	}

	public void line(String line) throws ReflectiveOperationException {
		String[] words = line.split(" ");
		if (words[0].equals("op")) player(words[1]).setOp(true);
		else if (words[0].equals("give")) player(words[1]).getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
		else if (words.length > 1 && words[1].startsWith("/")) command(player(words[0]), line.substring(line.indexOf('/') + 1));
		else if (words.length == 2 && words[1].equals("ride")) ride(player(words[0]));
		else command(System.out::println, line);
	}

	public void stop() {
		plugin.onDisable();
	}

	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit ties each listener to its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public void fire(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) method.invoke(listener, event);
	}

	private Player player(String name) {
		return players.computeIfAbsent(name.toLowerCase(), key -> new Player(name, this));
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split(" ");
		if (description.getCommands().containsKey(words[0])) plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		else sender.sendMessage("Unknown command.");
	}

	private void ride(Player player) throws ReflectiveOperationException {
		PlayerInteractEntityEvent event = new PlayerInteractEntityEvent(player, pig);
		fire(event);
		if (!event.isCancelled()) pig.setPassenger(player);
		System.out.println("pig rider: " + (pig.getPassenger() == null ? "none" : pig.getPassenger().getName()));
	}
}
