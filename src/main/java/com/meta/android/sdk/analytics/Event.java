/*
 * Holds a game event as two public, mutable strings: category and onoff.
 */
package com.meta.android.sdk.analytics;

/**
 * 游戏埋点事件，其两个字符串用于创建宿主的事件
 */
public class Event {

    public String category;
    public String onoff;

    public Event(String category, String onoff) {
        this.category = category;
        this.onoff = onoff;
    }
}
