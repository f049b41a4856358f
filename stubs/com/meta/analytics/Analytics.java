package com.meta.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in of the game platform host's analytics: it records and prints what is sent instead of
 * uploading it.
 */
public class Analytics {

    /** Every builder sent, in order: its event and the properties put on it. */
    public static final List<Builder> sent = new ArrayList<>();

    public static Builder kind(Event event) {
        return new Builder(event);
    }

    public static class Builder {

        public final Event event;
        public final Map<String, Object> properties = new HashMap<>();

        Builder(Event event) {
            this.event = event;
        }

        public Builder put(Map<String, Object> map) {
            properties.putAll(map);
            return this;
        }

        public void send() {
            sent.add(this);
            System.out.println("host received " + event.category + "/" + event.onoff + " " + properties);
        }
    }
}
