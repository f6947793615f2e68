package com.evmevik.baelibrary;

import android.app.Activity;
import android.widget.Toast;

import com.evmevik.baelibrary.app.DownTasksManager;
import com.evmevik.baelibrary.app.GlobalMonitor;
import com.evmevik.baelibrary.model.DownTasksManagerModel;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class TestMain {
    public void showHello(Activity act) {
        Toast.makeText(act, "hello world!", Toast.LENGTH_SHORT).show();
        System.out.println("hello world!");
    }

    public void testdownloadStart(Activity act) {
        // Set before any task is created so this download's events reach the monitor.
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());
        // The library needs a held context before binding its service or creating tasks.
        FileDownloadHelper.holdContext(act);
        FileDownloader.getImpl().bindService();
        final DownTasksManagerModel model =  new DownTasksManagerModel()
                .setUrl("http://down.example/app/weixin5.zip")
                .setFileName("weixin5.zip")
                .setPath(FileDownloadUtils.getDefaultSaveRootPath() + "/weixin5.zip");

        DownTasksManager.getImpl().addTask(model);

        // Progress is reported at most 100 times per download.
        final BaseDownloadTask task = FileDownloader.getImpl().create(model.getUrl())
                .setPath(model.getPath())
                .setCallbackProgressTimes(100)
                .setListener(new DownTasksManager.FileDownloadListenerBase());

        DownTasksManager.getImpl().addTaskForViewHolder(task);

        task.start();
    }

    public void testdownloadstop(){
        // Pausing first leaves the service idle, so the unbind below can take effect.
        FileDownloader.getImpl().pauseAll();
        FileDownloader.getImpl().unBindServiceIfIdle();
        FileDownloadMonitor.releaseGlobalMonitor();
    }
}
