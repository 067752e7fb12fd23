package org.bukkit.command;

/** Stand-in for the Bukkit API: whoever runs a command, a player or the console. */
public interface CommandSender {
	/**
	 * Only sendMessage exists here, while Bukkit's CommandSender also has getName, permissions and
	 * more.
	 */
	public void sendMessage(String message);
}
