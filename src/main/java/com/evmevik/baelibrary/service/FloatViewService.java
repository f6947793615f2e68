package com.evmevik.baelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.evmevik.baelibrary.manager.SocketManager;
import com.evmevik.baelibrary.port.BeltatoPort;
import com.evmevik.baelibrary.port.ExitCallBack;
import com.evmevik.baelibrary.utils.PackageUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Keeps the floating logo shown while this app is in front, and stops when the socket peer says
 * "exit".
 */
public class FloatViewService extends Service {

    private Timer timer;

    @Override
    public void onCreate() {
        super.onCreate();
        SocketManager.getInstance().setmExitCallBack(new ExitCallBack() {
            @Override
            public void onExit() {
                stopSelf();
            }
        });
        SocketManager.getInstance().intClient();

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                PackageUtil.getInstance().foreground(getApplicationContext(), getPackageName());
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        BeltatoPort.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
