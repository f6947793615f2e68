/*
 * Single shared owner of the floating views attached through WindowManager. The constructor builds
 * placement once: the logo at the right edge and vertically centred, the account-switch panel at
 * top centre, both as non-focusable TYPE_PHONE windows. showLogoFloatView creates the logo view
 * and looks up the window manager on first use, attaches the view if it is detached and records
 * the static status. showCurrentFloatWindow later reads that status to reshow the view, and
 * releaseAllViews detaches everything and forgets the logo.
 */
package com.evmevik.baelibrary.manager;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.evmevik.baelibrary.base.BaseFloatingView;
import com.evmevik.baelibrary.floatview.LogoFloatView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 类的用途 : 悬浮窗管理类
 */
public class FloatWindowManager {


    private static FloatWindowManager mManager;

    public static FloatWindowManager getInstance() {
        if (mManager == null) {
            mManager = new FloatWindowManager();
        }
        return mManager;
    }

    /**
     * Static, so it survives releaseAllViews; the initial -1 and STATUS_SHOW_RUDDER both make
     * showCurrentFloatWindow do nothing.
     */
    public static int STATUS = -1;
    public static final int STATUS_SHOW_LOGO = 1;
    public static final int STATUS_SHOW_RUDDER = 2;

    /**
     * Views this manager attached, kept so releaseAllViews can detach them; the logo can appear
     * more than once if it was removed directly and shown again, which removeView's parent check
     * tolerates.
     */
    private List<BaseFloatingView> allFloatViews = new ArrayList<>();

    private WindowManager.LayoutParams logoParams;//logo参数
    private WindowManager.LayoutParams accountSwitchParams;//账号转移弹框参数

    private LogoFloatView mLogoFloatView;

    private WindowManager mWindowManager;

    private FloatWindowManager() {
        initLogoParams();
        initAccountSwitchParams();
    }

    private void initLogoParams() {
        logoParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.TYPE_PHONE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);//悬浮窗参数
        logoParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    }

    private void initAccountSwitchParams() {
        accountSwitchParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.WRAP_CONTENT
                , WindowManager.LayoutParams.TYPE_PHONE
                , WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);//悬浮窗参数
        accountSwitchParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }


    public void removeView(BaseFloatingView btv) {
        if (btv.getParent() != null) {
            mWindowManager.removeView(btv);
        }
    }

    public void releaseAllViews() {
        for (BaseFloatingView btv : allFloatViews) {
            if (btv != null) {
                removeView(btv);
            }
        }
        allFloatViews.clear();
        // Clearing the logo makes the next showLogoFloatView build a new view with that call's
        // context.
        mLogoFloatView = null;
    }

    /**
     * 显示当前的悬浮窗
     */
    public void showCurrentFloatWindow(Context context) {
        switch (STATUS) {
            case STATUS_SHOW_LOGO:
                showLogoFloatView(context);
                break;
        }
    }

    /**
     * 判断舵柄面板是否显示
     */
    public boolean isRudderDialogViewShow() {
        return STATUS == STATUS_SHOW_RUDDER;
    }

    /**
     * 显示Logo窗口
     */
    public void showLogoFloatView(Context context) {
        // The view and window manager are created together, so later calls reuse both and ignore a
        // different context until releaseAllViews runs.
        if (mLogoFloatView == null) {

            mLogoFloatView = new LogoFloatView(context);
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        // WindowManager.addView throws for a view that is already attached, so a view with a
        // parent is left as it is.
        if (mLogoFloatView.getParent() == null) {
            mLogoFloatView.setParams(logoParams);
            mWindowManager.addView(mLogoFloatView, logoParams);
            allFloatViews.add(mLogoFloatView);
        }

        STATUS = STATUS_SHOW_LOGO;
    }

    public void setStatus(int status) {
        STATUS = status;
    }

}
