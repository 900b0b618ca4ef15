/*
 * Keeps a list of response listeners and hands each result to all of them through
 * OnMessageResponse. Subclasses call OnMessageResponse once their data arrives, and callers
 * register and unregister through the add and remove methods. The caching hooks are empty here, so
 * caching only happens if a subclass overrides them.
 */
package com.aldera.platform.model.base;

import android.content.Context;

import java.util.ArrayList;

public class Model {
    protected ArrayList<IBusinessResponseListener> businessResponseListenerList = new ArrayList();
    private Context mContext;

    public Model() {

    }

    public Model(Context context) {
        this.mContext = context;
    }

    public void addBusinessResponseListener(IBusinessResponseListener listener) {
        // Registering the same listener twice is ignored, so each listener is notified at most
        // once per result.
        if (!businessResponseListenerList.contains(listener)) {
            businessResponseListenerList.add(listener);
        }
    }

    public void removeBusinessResponseListener(IBusinessResponseListener listener) {
        if (businessResponseListenerList.contains(listener)) {
            businessResponseListenerList.remove(listener);
        }
    }

    /**
     * 缓存存储
     *
     * @param obj
     */
    protected <T> void saveCache(T obj) {
    }

    /**
     * 缓存清除
     */
    protected void clearCache() {
    }

    /**
     * Listeners are called one after another on the caller's thread, in the order they registered;
     * the raw list means the result's type is never checked against what each listener expects.
     */
    public <T> void OnMessageResponse(T params) {
        for (IBusinessResponseListener element_listener : businessResponseListenerList) {
            element_listener.onBusinessResponse(params);
        }

    }
}
