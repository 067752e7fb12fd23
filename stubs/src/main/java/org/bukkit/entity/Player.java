package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API: an online player. */
public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	
	public Player(String name, PrintStream out){
		this.name = name;
		this.out = out;
	}
	
	public String getName(){
		return name;
	}
	
	public void sendMessage(String message){
		// The message is printed with a [name] prefix, where Bukkit sends it to the client.
		out.println("[" + name + "] " + message);
	}
}
