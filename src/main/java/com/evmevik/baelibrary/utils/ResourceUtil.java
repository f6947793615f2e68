package com.evmevik.baelibrary.utils;

import android.content.Context;

/**
 * Looks resources up by name in the host app's package.
 */
public class ResourceUtil {

    public static int getIdByName(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
