package org.bukkit.command;

/** Stand-in for the Bukkit API: runs a command; false makes the server show its usage. */
public interface CommandExecutor {
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
