package com.sylevo.cp365.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The screens that registered themselves while open (addActivity in onCreate, removeActivity in
 * onDestroy). Entries are weak, so a screen that never unregisters does not leak.
 */
public class ActivityStackUtils {

    private static final List<Entry> stack = new ArrayList<>();

    private static class Entry {
        final WeakReference<Activity> activity;
        final Class<?> type;

        Entry(Activity activity, Class<?> type) {
            this.activity = new WeakReference<>(activity);
            this.type = type;
        }
    }

    public static synchronized void addActivity(Activity activity, Class<?> type) {
        stack.add(new Entry(activity, type));
    }

    public static synchronized void removeActivity(Activity activity) {
        Iterator<Entry> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().activity.get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public static synchronized boolean containsActivity(Class<?> type) {
        for (Entry entry : stack) {
            if (entry.type == type && entry.activity.get() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * containsActivity under the name the push-click screen uses.
     */
    public static boolean isActivityInStack(Class<?> type) {
        return containsActivity(type);
    }
}
