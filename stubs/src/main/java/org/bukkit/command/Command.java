package org.bukkit.command;

/** Stand-in for the Bukkit API: a command from plugin.yml, with its usage and executor. */
public class Command {
	public String usage = "";
	public CommandExecutor executor;
	
	/**
	 * In Bukkit, setExecutor belongs to PluginCommand and usage is read through getUsage.
	 */
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
}
