/*
 * Adds two default properties to every event, the configured app key and the host Application's
 * package name, and then forwards the merged map to an EventSender. A single instance is created
 * lazily by the holder class.
 */
package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.common.ApplicationHolder;
import com.meta.android.sdk.analytics.mix.common.SdkConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 调度中心，增加基类的默认属性
 */
public class EventDispatcher implements EventSink {

    public EventSink sink;

    public EventDispatcher() {
        sink = new EventSender();
    }

    public static class EventDispatcherHolder {
        public static final  EventDispatcher instance = new EventDispatcher();
    }

    public static EventDispatcher getInstance() {
        return EventDispatcherHolder.instance;
    }

    @Override
    public void send(Event event, Map<String, Object> properties) {
        Map<String, Object> extraProps = new HashMap<>();
        extraProps.put("appkey", SdkConfig.getAppKey());
        // This needs SdkConfig.init to have run first, because init stores the Application that is
        // read here.
        extraProps.put("gamepackagename", ApplicationHolder.getApplication().getPackageName());
        // Caller properties are added last, so a caller key "appkey" or "gamepackagename"
        // overrides the default value.
        extraProps.putAll(properties);

        sink.send(event, extraProps);
    }
}
