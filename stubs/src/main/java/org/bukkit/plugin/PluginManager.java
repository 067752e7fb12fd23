package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API: holds the listeners. */
public class PluginManager {
	private final ArrayList<Listener> listeners = new ArrayList<>();
	
	/**
	 * The plugin argument is ignored here, while Bukkit ties each listener to it.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin){
		listeners.add(listener);
	}
	
	/** Hands the event to each @EventHandler method that takes it. */
	public void callEvent(Object event) throws Exception {
		for (Listener l : listeners){
			for (Method m : l.getClass().getMethods()){
				if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) m.invoke(l, event);
			}
		}
	}
}
