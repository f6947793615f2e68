/*
 * Offers static entry points. release first releases every floating-window view and then closes
 * all dialogs, and openRedder shows the floating logo button. IS_FULL_SCREEN is a public, mutable
 * flag that defaults to true.
 */
package com.evmevik.baelibrary.port;

import android.content.Context;

import com.evmevik.baelibrary.manager.DialogManager;
import com.evmevik.baelibrary.manager.FloatWindowManager;

/**
 *    对外提供的静态接口
 */
public class BeltatoPort {




    /**是否为全屏
     * */
    public static boolean IS_FULL_SCREEN = true;

    public static final String TAG = "lbd_bae";




    /**
     * 功能：释放悬浮窗布局并关闭所有对话框
     */
    public static void release(){
        FloatWindowManager.getInstance().releaseAllViews();
        DialogManager.getInstance().closeAllDialog();
    }


    /**
     * 功能：显示悬浮Logo按钮
     * @param context 上下文
     */
    public static void openRedder(Context context){
        FloatWindowManager.getInstance().showLogoFloatView(context);
    }


}
