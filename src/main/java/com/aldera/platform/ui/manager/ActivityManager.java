/*
 * Keeps one shared list of open activities so they can all be finished together. Activities
 * register with add, which ignores duplicates; exit calls finish on every registered activity and
 * then empties the list, while clear only empties it without finishing anything.
 */
package com.aldera.platform.ui.manager;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static ActivityManager ourInstance = new ActivityManager();

    private ArrayList<Activity> activities = new ArrayList<Activity>();

    protected ActivityManager() {

    }

    public void add(Activity activity){
        if (!activities.contains(activity)){
            activities.add(activity);
        }
    }

    public void remove(Activity activity){
        if (activities.contains(activity)){
            activities.remove(activity);
        }
    }

    public void exit(){
        int size = activities.size();
        if (size>0){
            for (int i=0;i<size;i++){
                activities.get(i).finish();
            }
            activities.clear();
        }
    }

    public void clear(){
        int size = activities.size();
        if (size>0){
            activities.clear();
        }
    }

    public static ActivityManager getInstance() {
        return ourInstance;
    }
}
