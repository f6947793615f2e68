/*
 * Reports whether a process whose package name contains a given string is in the foreground, in
 * the background or not running, as FORWORK, BGROUND or NOTRUN. foreground picks a lookup by SDK
 * level, then posts the result to a handler on the main looper, which calls BeltatoPort.openRedder
 * for foreground and BeltatoPort.release otherwise. Each foreground call replaces the shared
 * handler field.
 */
package com.evmevik.baelibrary.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmevik.baelibrary.port.BeltatoPort;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.List;

public class PackageUtil {
    private static PackageUtil mPackageUtil;
    public final static String PACKAGENAME = "com.evmevik.breakappextend";
    public final static int FORWORK = 0;
    public final static int BGROUND = 1;
    public final static int NOTRUN = 2;
    private Handler handler = null;

    /**
     * Creates the instance on first call and returns that same instance afterwards.
     */
    public static PackageUtil getInstance() {
        if (mPackageUtil == null)
            mPackageUtil = new PackageUtil();
        return mPackageUtil;
    }

    //6.0以上运行状态
    public static int isForegroundBy6(Context context, String packageName) {
        int status;
        List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
        status = NOTRUN;
        for (AndroidAppProcess process : processes) {
            // Substring match, so "com.a" also matches "com.a.b"; the first matching process
            // decides the status.
            if (process.getPackageName().contains(packageName)) {
                status = process.foreground ? FORWORK : BGROUND;
                break;
            }
        }
        return status;
    }

    //前台判断
    public int foreground(final Context context, String packageName) {

        // Bound to the main looper, so the BeltatoPort calls run on the main thread after this
        // method returns, whatever thread called it.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // msg.obj carries an autoboxed Integer, unboxed here.
                int tmp = (int) msg.obj;
                if (tmp == BGROUND) {
                    BeltatoPort.release();
                }
                if (tmp == FORWORK) {
                    BeltatoPort.openRedder(context.getApplicationContext());
                }
            }
        };

        int status;
        //Android6 以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            status = isForegroundBy6(context, packageName);
        }
        //Android 5--6 之间新的获取最前任务接口
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            status = getAndroidProcessBy5(context, packageName);
        }
        //4.4 以下获取最前台程序
        else {
            status = isForegroundBy4(context, packageName);
        }

        Message msg = new Message();
        switch (status) {
            case FORWORK:
                msg.obj = FORWORK;
                handler.sendMessage(msg);
                break;
            // BGROUND falls through to NOTRUN, so both post BGROUND and trigger release, while the
            // returned status still tells them apart.
            case BGROUND:

            case NOTRUN:
                msg.obj = BGROUND;

                handler.sendMessage(msg);
                break;
            default:
                break;
        }
        return status;
    }

    public static int getAndroidProcessBy5(Context context, String packName) {
        int status = NOTRUN;
        List<AndroidAppProcess> listInfo = AndroidProcesses.getRunningAppProcesses();
        // With an empty list the status stays NOTRUN.
        if (!listInfo.isEmpty() && listInfo.size() != 0) {
            for (AndroidAppProcess info : listInfo) {
                if (info.getPackageName().contains(packName)) {
                    Log.i("lbd_bae", "是否在前台运行：" + info.foreground);
                    status = info.foreground ? FORWORK : BGROUND;
                    break;
                }
            }
        }
        return status;
    }

    //判断 RUNNING_PROCESS中 是否存在 packageName 4.4以下版本
    public static int isForegroundBy4(Context context, String packageName) {
        int status;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        status = NOTRUN;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Entries without a process name are skipped.
            if (appProcess.processName != null) {
                if (appProcess.processName.contains(packageName)) {
                    // Only IMPORTANCE_FOREGROUND counts as FORWORK; any other importance, such as
                    // visible or service, gives BGROUND.
                    status = appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? FORWORK : BGROUND;
                    break;
                }
            }
        }
        return status;
    }
}
