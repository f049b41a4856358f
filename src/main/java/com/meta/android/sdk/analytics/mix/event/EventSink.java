/*
 * One-method receiver of an event and its property map.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;

import java.util.Map;

/**
 * 事件的接收方
 */
public interface EventSink {

    /**
     * Tests may swap in a lambda here in place of EventSender.
     */
    void send(Event event, Map<String, Object> properties);
}
