package com.meta.android.sdk.analytics.mix.event;

import com.meta.android.sdk.analytics.Event;
import com.meta.android.sdk.analytics.mix.common.Logger;

import java.util.Map;

/**
 * 默认的接收方，通过宿主的埋点类上报事件
 */
public class EventSender implements EventSink {

    public static final String TAG = "c";

    /**
     * Drops the event when no host event can be created (outside a host, or no host context
     * found). What reporting throws is logged, not thrown.
     */
    @Override
    public void send(Event event, Map<String, Object> properties) {
        ReflectiveAnalytics analytics = ReflectiveAnalytics.getInstance();
        // A null host event means no host event could be made, so report is never called with
        // null.
        Object hostEvent = analytics.createEvent(event.category, event.onoff);
        if (null == hostEvent) {
            Logger.log(new Object[]{TAG, "dropped", event.category, event.onoff});
            return;
        }
        try {
            analytics.report(hostEvent, properties);
        } catch (Throwable throwable) {
            Logger.log(new Object[]{TAG, "report Exception", throwable.toString()});
        }
    }
}
