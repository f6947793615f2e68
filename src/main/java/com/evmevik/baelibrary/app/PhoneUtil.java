/*
 * Reads the device identifier from the telephony service; if the permission check throws a
 * SecurityException, it prints the stack trace and returns the initial value.
 */
package com.evmevik.baelibrary.app;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 获取手机IMEI
 */
public class PhoneUtil {
    /**
     * 获取IMEI
     */
    public static String getIMEI(Context ctx) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return imei;
    }
}
