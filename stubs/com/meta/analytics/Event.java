package com.meta.analytics;

/**
 * Stand-in of the game platform host's event: the two strings the SDK creates it from.
 */
public class Event {

    public final String category;
    public final String onoff;

    public Event(String category, String onoff) {
        this.category = category;
        this.onoff = onoff;
    }

    /** The constructor of hosts older than 3000000. */
    public Event(String category, String onoff, boolean unused) {
        this(category, onoff);
    }
}
