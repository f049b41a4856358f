/*
 * Supplies ReflectiveAnalytics with a host Context and the host version, but only when
 * ChannelResolver reports inside. The context is found by scanning every registered view for the
 * floating quit view and taking the context of its first child, and it is held weakly. The version
 * is read reflectively from the host build config through that context's class loader and cached
 * in metaVersionCode.
 */
package com.meta.android.sdk.analytics.mix.resolver;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meta.android.sdk.analytics.mix.common.Logger;
import com.meta.android.sdk.analytics.mix.common.ViewRegistry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * context解析器
 */
public final class ContextResolver {

    /**
     * Zero means not loaded yet. A failed load leaves it at zero, so the next getMetaVersion call
     * retries.
     */
    public int metaVersionCode;
    /**
     * The reference is weak so the found context can be garbage-collected. Once it is cleared,
     * getContext searches the views again.
     */
    public WeakReference<Context> contextRef;
    public static final String TAG = "a";

    public ContextResolver() {
    }

    public static class ContextResolverHolder {
        public static final ContextResolver instance = new ContextResolver();

        public static ContextResolver getInstance() {
            return instance;
        }
    }

    public static ContextResolver getInstance() {
        return ContextResolverHolder.getInstance();
    }
    /**
     * 查找主窗口上添加的其他View来获取Context主动上报meta埋点
     */
    public final Context findContext() {
        Context ctx = null;
        try {
            // 获取所有view
            ArrayList<View> views = ViewRegistry.getAllViews();
            if(null == views){
                Logger.log(new Object[]{TAG + "没有拿到的view列表"});
                return ctx;
            }
            Logger.log(new Object[]{TAG + "拿到的view列表"+ views.size()});
            //找到我们想要的View
            for (View view:views) {
              // View.toString begins with the class name, so this matches views whose class name
              // contains that text.
              if(view.toString().contains("QuitGameFloatView")){
                  Logger.log(new Object[]{TAG,"QuitGameFloatView",view.toString()});
                  List<View> viewList = collectChildViews(view);
                  // A match that has no children is skipped and the scan continues with the next
                  // view.
                  if(!viewList.isEmpty()) {
                      //拿到一个View 然后的它的子类拿到activity上下文
                      ctx = viewList.get(0).getContext();
                      Logger.log(new Object[]{TAG, "context", ctx});
                      break;
                  }
              }
            }
        } catch (Throwable throwable) {
            Logger.log(new Object[]{"fetchContext Exception", throwable.toString()});
        }

        return ctx;
    }

    /**
     * Returns null without a host context. In loadMetaVersion that null makes getField throw,
     * which is caught and reported as false.
     */
    public final Class<?> loadClass(String className) throws ClassNotFoundException {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        return Class.forName(className, false, context.getClassLoader());
    }

    /**
     * Collects direct children only, without recursing. A view that is not a ViewGroup gives an
     * empty list.
     */
    public final List<View> collectChildViews(View view) {
        List<View> viewList = new ArrayList<>();
        // 获取 contentView
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                // 获取 contentView 的 childView
                View childView = vg.getChildAt(i);
                viewList.add(childView);
            }
        }
        return viewList;
    }

    public Context getContext(){
        if(!ChannelResolver.getInside()) {
            return null;
        }
        // A failed search stores a reference to null, so every call keeps rescanning the views
        // until a context is found.
        if (contextRef == null || contextRef.get() == null) {
            contextRef = new WeakReference<>(findContext());
        }
        return contextRef.get();
    }

    public int getMetaVersion(){
        if(!ChannelResolver.getInside()){
            // This constant is above ReflectiveAnalytics's 3000000 threshold, so the two-String
            // Event constructor is used outside a host.
            return 9999999;
        }
        if (metaVersionCode == 0) {
            loadMetaVersion();
        }
        return metaVersionCode;
    }

    /**
     * 读取当前Meta SDK的版本号
     *
     * @return 是否读取成功
     */
    public final boolean loadMetaVersion() {
        try {
            // getInt(null) reads a static field, so no instance is needed.
            metaVersionCode = loadClass("com.meta.config.LibBuildConfig").getField("META_VERSION_CODE").getInt(null);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();

            Logger.log(new Object[]{TAG, "invokeMetaConfig Exception", throwable.toString()});
        }
        return false;
    }
}
