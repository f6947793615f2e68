package com.evmevik.baelibrary.app;

import android.util.Log;

import com.evmevik.baelibrary.port.BeltatoPort;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * The global download monitor: logs each event with its running counts.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {

    private static final GlobalMonitor INSTANCE = new GlobalMonitor();

    private int requestCount;
    private int beginCount;
    private int startedCount;
    private int overCount;

    public static GlobalMonitor getImpl() {
        return INSTANCE;
    }

    @Override
    public synchronized void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
        requestCount += count;
        log("request " + count + " tasks, serial " + serial);
    }

    @Override
    public synchronized void onRequestStart(BaseDownloadTask task) {
        requestCount++;
        log("request " + task.getUrl());
    }

    @Override
    public synchronized void onTaskBegin(BaseDownloadTask task) {
        beginCount++;
        log("begin " + task.getUrl());
    }

    @Override
    public synchronized void onTaskStarted(BaseDownloadTask task) {
        startedCount++;
        log("started " + task.getUrl());
    }

    @Override
    public synchronized void onTaskOver(BaseDownloadTask task) {
        overCount++;
        log("over " + task.getUrl() + " status " + task.getStatus());
    }

    private void log(String event) {
        Log.d(BeltatoPort.TAG, event + " (requested " + requestCount + ", begun " + beginCount
                + ", started " + startedCount + ", over " + overCount + ")");
    }
}
