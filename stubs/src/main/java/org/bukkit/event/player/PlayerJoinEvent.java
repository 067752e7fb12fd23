package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API: a player who has joined. */
public class PlayerJoinEvent {
	/**
	 * Only the player is kept here, while Bukkit's event also carries a join message.
	 */
	private final Player player;
	
	public PlayerJoinEvent(Player player){
		this.player = player;
	}
	
	public Player getPlayer(){
		return player;
	}
}
