package com.evmevik.baelibrary.app;

import android.app.Activity;
import android.os.Bundle;

import com.evmevik.baelibrary.manager.ActivityManager;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

/**
 * Parent of the library's activities: they register with ActivityManager while they live, and
 * FileDownloader holds the application context before DownTasksManager opens its database.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FileDownloadHelper.holdContext(getApplicationContext());
        ActivityManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }
}
