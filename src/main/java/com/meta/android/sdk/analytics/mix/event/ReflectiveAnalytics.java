/*
 * Reaches a host analytics library purely by reflection, loading its classes through the class
 * loader of the context that ContextResolver finds. createEvent builds an Event, choosing its
 * constructor by host version. report resolves Analytics.kind, Builder.put and Builder.send once,
 * then runs kind(event), put(properties) and send() in that order. createEvent must succeed before
 * the first report, because kind is looked up with eventClass as its parameter type.
 */
package com.meta.android.sdk.analytics.mix.event;

import android.content.Context;

import com.meta.android.sdk.analytics.mix.resolver.ContextResolver;
import com.meta.android.sdk.analytics.mix.common.Logger;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 新增功能埋点上报的封装
 */
public final class ReflectiveAnalytics {

    /**
     * volatile makes the double-checked locking publish a fully constructed instance to other
     * threads.
     */
    public static volatile ReflectiveAnalytics instance;

    public Constructor eventConstructor; //  <init>
    public Class analyticsClass;
    public Class<?> eventClass;
    public Class<?> builderClass;
    public Class<?> toggleControlClass;

    /**
     * These three methods are resolved on the first report and reused on later calls.
     */
    public Method kindMethod; //    kind
    public Method putMethod;  //    put
    public Method sendMethod; //    send

    // 单例
    public static ReflectiveAnalytics getInstance() {
        // Double-checked locking.
        if (null == instance) {
            synchronized (ReflectiveAnalytics.class) {
                if (null == instance) {
                    instance = new ReflectiveAnalytics();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when ContextResolver has no host context. initialize=false loads the class
     * without running its static initializers.
     */
    public final Class<?> loadClass(String className) throws ClassNotFoundException {
        Context context = ContextResolver.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return Class.forName(className, false, context.getClassLoader());
    }

    // 创建event实例
    public Object createEvent(String category, String onoff) {
        Object event = null;
        try {
            // eventClass is cached after the first successful load, but the constructor is looked
            // up again on every call. If loadClass returned null, the next line throws, and the
            // catch turns that into a null event.
            if (null == eventClass) {
                eventClass = loadClass("com.meta.analytics.Event");
            }
            // Hosts at version 3000000 or above use (String, String). Older hosts, for example
            // 2500000, use (String, String, boolean) with false. Outside a host the version reads
            // as 9999999, so the two-argument form is chosen.
            if (ContextResolver.getInstance().getMetaVersion() >= 3000000) {
                eventConstructor = eventClass.getDeclaredConstructor(String.class, String.class);
                event = eventConstructor.newInstance(category, onoff);
            }
            else {
                eventConstructor = eventClass.getDeclaredConstructor(String.class, String.class, boolean.class);
                event = eventConstructor.newInstance(category, onoff, false);
            }
        } catch (Exception e) {
            // Any failure yields null rather than an exception, so callers must check the result.
            e.printStackTrace();
            event = null;
        }
        return event;
    }

    // 上报事件
    public void report(Object event, Map<String, Object> properties)
            throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        //第一次进入 初始化所有反射需要的class; kindMethod is set last, so a failed lookup is retried
        if(null == analyticsClass || null == builderClass || null == kindMethod) {
            // Unlike createEvent, report catches nothing, so lookup and invocation failures reach
            // the caller.
            analyticsClass = loadClass("com.meta.analytics.Analytics");
            builderClass = loadClass("com.meta.analytics.Analytics$Builder");

            putMethod = builderClass.getDeclaredMethod("put", Map.class);
            sendMethod = builderClass.getDeclaredMethod("send");

            kindMethod = analyticsClass.getDeclaredMethod("kind", eventClass);

            // This makes the methods invocable even if they are not public.
            AccessibleObject.setAccessible(new AccessibleObject[]{putMethod, sendMethod, kindMethod}, true);
            Logger.logFormat(new Object[]{"init reflect api, Event=%s, Analytics=%s, ToggleControl=%s", eventClass, analyticsClass, toggleControlClass});
        }
        //根据event获取builder
        Object builder = kindMethod.invoke(null, event);
        //保存自定义请求参数map
        builder = putMethod.invoke(builder, properties);
        //发送event
        sendMethod.invoke(builder);
    }
}
