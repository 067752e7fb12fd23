package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;

/** Stand-in for the Bukkit API: a plug-in's main class. */
public abstract class JavaPlugin {
	public Server server;
	
	public Server getServer(){
		return server;
	}
	
	public Logger getLogger(){
		// This logger is named after the class, not Bukkit's plugin-prefixed PluginLogger.
		return Logger.getLogger(getClass().getSimpleName());
	}
	
	public Command getCommand(String name){
		return server.commands.get(name);
	}
	
	public abstract void onEnable();
	
	public abstract void onDisable();
}
