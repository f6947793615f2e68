package com.evmevik.baelibrary.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's open activities, so the floating logo can close them all.
 */
public class ActivityManager {

    private static List<Activity> allActivity = new ArrayList<>();

    public static void addActivity(Activity activity) {
        allActivity.add(activity);
    }

    public static void removeActivity(Activity activity) {
        allActivity.remove(activity);
    }

    public static boolean IsExistActivity() {
        return !allActivity.isEmpty();
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(allActivity)) {
            activity.finish();
        }
        allActivity.clear();
    }
}
