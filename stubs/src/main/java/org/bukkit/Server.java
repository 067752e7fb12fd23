/*
 * Unlike Bukkit's server, this class loads the class named by plugin.yml's main key and enables
 * it, then reads console lines. "login" adds a player and fires a join event, a "name: " prefix
 * runs the command as that player, and "stop" disables the plug-in.
 */
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit server: enables the plug-in that plugin.yml names, then runs console lines. */
public class Server {
	public final HashMap<String, Command> commands = new HashMap<>();
	private final PluginManager pm = new PluginManager();
	private final ArrayList<Player> players = new ArrayList<>();
	private final PrintStream out;
	private final JavaPlugin plugin;
	
	/** Reads plugin.yml through the loader, creates its main class and calls onEnable. */
	public Server(ClassLoader loader, PrintStream out) throws Exception {
		this.out = out;
		String main = null;
		Command command = null;
		for (String line : new String(loader.getResourceAsStream("plugin.yml").readAllBytes()).split("\n")){
			int colon = line.indexOf(':');
			if (colon < 0) continue;
			String key = line.substring(0, colon).trim(), value = line.substring(colon + 1).trim();
			if (key.equals("main")) main = value;
			else if (key.equals("usage")) command.usage = value;
			else if (value.isEmpty() && line.startsWith(" ")) commands.put(key, command = new Command());
		}
		plugin = (JavaPlugin) loader.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.server = this;
		plugin.onEnable();
	}
	
	public PluginManager getPluginManager(){
		return pm;
	}
	
	public ArrayList<Player> getOnlinePlayers(){
		// This is the live, changeable list, where Bukkit returns a read-only Collection.
		return players;
	}
	
	/** Runs "login <name>", "<name>: <command>", "<command>" or "stop"; false after stop. */
	public boolean dispatch(String line) throws Exception {
		if (line.equals("stop")){
			plugin.onDisable();
			return false;
		}
		if (line.startsWith("login ")){
			Player player = new Player(line.substring(6), out);
			players.add(player);
			pm.callEvent(new PlayerJoinEvent(player));
			return true;
		}
		CommandSender sender = out::println;
		for (Player p : players){
			if (line.startsWith(p.getName() + ": ")){
				sender = p;
				line = line.substring(p.getName().length() + 2);
				break;
			}
		}
		String[] words = line.split(" ");
		Command command = commands.get(words[0]);
		if (command == null) sender.sendMessage("Unknown command.");
		else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))){
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
		return true;
	}
	
	/** Starts on the plug-in jar given, with lines from standard input. */
	public static void main(String[] args) throws Exception {
		Server server = new Server(new URLClassLoader(new URL[]{new File(args[0]).toURI().toURL()}), System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine() && server.dispatch(in.nextLine())){
		}
	}
}
