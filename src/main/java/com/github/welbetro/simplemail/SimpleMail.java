/*
 * Keeps an in-memory map from lowercased player names to lists of pending messages, saved with
 * Java object serialization. onEnable reads the map from SimpleMail.bin, or falls back to an empty
 * map, then registers the join listener and the "mail" command. onDisable writes the whole map
 * back. The command's send branch appends a formatted message to the target's list, and its get
 * branch prints the caller's list and then removes it. Joining players and online recipients are
 * told when they have mail.
 */
package com.github.welbetro.simplemail;

import com.github.welbetro.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleMail extends JavaPlugin implements Listener{
	Logger log;
	HashMap<String, ArrayList<String>> mail;
	
	Server server;
	PluginManager pm;
	File mailFile;
	public void onEnable(){
		server = getServer();
		log = getLogger();
		pm = server.getPluginManager();
		// A relative path, so the file is resolved against the process working directory.
		mailFile = new File("SimpleMail.bin");
		try{
			mail = load(mailFile);
		} catch (ClassNotFoundException ex){
			log.severe("Error reading mail cache from file!");
			mail = generate();
		}
		pm.registerEvents(this, this);
		handleCommands();
	}
	
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		// Map keys are stored lowercased, so the joining name is lowercased before the lookup.
		String player = event.getPlayer().getName().toLowerCase();
		if (hasMail(player)) event.getPlayer().sendMessage("You have new mail.");
	}
	
	
	public void onDisable(){
		save(mailFile);
	}
	
	
	
	@SuppressWarnings("unchecked")
	public HashMap<String, ArrayList<String>> load(File file) throws ClassNotFoundException{
		log.info("Loading mail...");
		// Any read failure other than a missing class returns an empty map, so an absent or
		// unreadable file starts the plugin with no mail.
		try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file))){
			return (HashMap<String, ArrayList<String>>) ois.readObject();
		} catch (FileNotFoundException ex){
			log.info("Mail cache file not found!");
			return generate();
		} catch (IOException e){
			log.severe("IOException encountered loading mail!");
			return generate();
		}
	}
	
	public HashMap<String, ArrayList<String>> generate(){
		log.info("Generating new mail cache...");
		return new HashMap<>();
	}
	
	public void save(File file){
		log.info("Saving mail...");
		try {
			ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
			oos.writeObject(mail);
			oos.flush();
			oos.close();
		} catch (Exception ex) {
			log.severe("Error saving mail! Mail will not be saved.");
		}
	}
	
	
	private ArrayList<String> getMail(String target){
		return hasMail(target) ? mail.get(target) : null;
	}
	
	private void sendMail(String target, String message){
		// This appends to the existing list, or to a new one. For example, "steve" holding ["Alex:
		// hi"] ends with ["Alex: hi", "Bob: yo"]. The key is then removed and put back with the
		// same list.
		ArrayList<String> userMail = hasMail(target) ? getMail(target) : new ArrayList<String>();
		userMail.add(message);
		deleteMail(target);
		mail.put(target, userMail);
		// Only the first online player whose lowercased name matches is notified. An offline
		// target gets the notice on joining instead.
		for (Player p : server.getOnlinePlayers()){
			if (p.getName().toLowerCase().equals(target)){
				p.sendMessage("You have new mail.");
				return;
			}
		}
	}
	
	private void deleteMail(String player){
		if (! hasMail(player)) return;
		mail.remove(player);
	}
	
	private boolean hasMail(String target){
		return mail.containsKey(target);
	}
	
	private void handleCommands(){
		this.getCommand("mail").setExecutor(new CommandExecutor() {
			public boolean onCommand(CommandSender sender, Command command,
					String label, String[] args) {
				if (args.length < 1) return false;
				
				if (args[0].equalsIgnoreCase("send") &&
					args.length == 1) return false;
				if (args[0].equalsIgnoreCase("get") &&
					args.length > 1) return false;
				
				String cmd = args[0].toLowerCase();
				// The sender name keeps its case in the message text. It is lowercased only for
				// the get lookup, so console mail is stored under "console".
				String source = sender instanceof Player ? ((Player) sender).getName() : "Console";
				if (cmd.equals("get")){
					source = source.toLowerCase();
					if (args.length > 1) return false;
					if (hasMail(source)){
						sender.sendMessage("===== Mail: " + source + " =====");
						for (String s : getMail(source)){
							sender.sendMessage(s);
						}
					} else {
						sender.sendMessage("You have no mail!");
					}
					// Reading clears the list, so each message is shown once. With no mail, this
					// does nothing.
					deleteMail(source);
					return true;
				} else if (cmd.equals("send")){
					// A send with a target but no message words is rejected as bad usage.
					if (args.length == 2) return false;
					String target = args[1];
					// For args ["send","Steve","hello","there"] from Alex, this stores "Alex:
					// hello there" under "steve".
					String message =  String.format("%s: %s", source, Util.complete(args, 2));
					sendMail(target.toLowerCase(), message);
					sender.sendMessage("Sent message to " + target + ".");
					return true;
				}
				return false;
			}
		});
	}
}
