package org.bukkit.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the Bukkit API: marks a Listener method that receives the event it takes. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
}
