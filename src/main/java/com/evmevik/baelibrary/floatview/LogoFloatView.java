/*
 * A floating logo ball that builds its own layout and click handling. Its window is managed by the
 * base class and a separate manager. The constructor gives the base class the application context
 * but keeps the caller's context for starting activities and finding an Activity. onCreateView
 * measures the display, inflates the layout by resource name and installs the click listener. A
 * tap finishes the activities ActivityManager tracks if one exists; otherwise it launches
 * GamesActivity in a new task.
 */
package com.evmevik.baelibrary.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.evmevik.baelibrary.app.GamesActivity;
import com.evmevik.baelibrary.base.BaseFloatingView;
import com.evmevik.baelibrary.manager.ActivityManager;
import com.evmevik.baelibrary.utils.ResourceUtil;

import java.util.Timer;

/**
 * <p>
 * 类的用途 : logo悬浮窗
 */
public class LogoFloatView extends BaseFloatingView implements View.OnClickListener {

    /**
     * Root of the inflated ball layout, set in onCreateView and searched by initViews for the logo
     * button.
     */
    private View connectView;

    private TextView logo_bt;

    private AlphaAnimation mHiddenAction;

    private DisplayMetrics dm;
    public Timer timer;

    /**
     * Context exactly as passed to the constructor, kept because the base class only receives the
     * application context, which cannot be unwrapped to an Activity.
     */
    private Context mBaseContext;

    public LogoFloatView(Context context) {
        super(context.getApplicationContext());

        this.mBaseContext = context;
    }

    /**
     * Follows the ContextWrapper chain through getBaseContext until it reaches an Activity. A
     * theme wrapper around an Activity returns that Activity after one recursive step, while an
     * Application ends at a non-wrapper base and yields null.
     */
    private Activity scanForActivity(Context cont) {
        if (cont == null)
            return null;
        else if (cont instanceof Activity)
            return (Activity) cont;
        else if (cont instanceof ContextWrapper)
            return scanForActivity(((ContextWrapper) cont).getBaseContext());

        return null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater) {

        dm = new DisplayMetrics();
        // An Application has no window, so its resource metrics object replaces dm; any other
        // context is unwrapped to an Activity whose default display fills dm.
        if (mContext instanceof Application) {
            dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        } else {
            Activity mActivity = this.scanForActivity(mContext);
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }


        // The layout id is resolved by name at runtime, so the resource must exist under exactly
        // this name.
        connectView = inflater.inflate(ResourceUtil.getIdByName(mContext, "layout", "lbd_bae_float_ball"), null);

        initListener();

        return connectView;
    }

    private int logoStatus = 0;
    private boolean isShowHandle = false;

    private void initViews() {
        logo_bt = connectView.findViewById(ResourceUtil.getIdByName(mContext, "id", "kp_op_logo_bt"));

        logo_bt.setVisibility(View.VISIBLE);

        mHiddenAction = new AlphaAnimation(1.0f, 0.0f);
        mHiddenAction.setDuration(300);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this view; only messages with what 0 run doChildHandleUp.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                doChildHandleUp();
            }
        }
    };

    private void initListener() {

        onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ActivityManager.IsExistActivity()) {
                    ActivityManager.finishAll();
                } else {
                    // The stored context need not be an Activity, and starting an activity from a
                    // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                    Intent intent = new Intent(mBaseContext, GamesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mBaseContext.startActivity(intent);
                }
            }
        };
    }

    /**
     * 显示普通对话框
     */
    private void showNormalDialog() {
        // AlertDialog.Builder needs an Activity context, so the stored context is unwrapped; both
        // buttons have empty listeners and rely on the dialog's default dismissal on click.
        Activity mActivity = this.scanForActivity(mBaseContext);
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(mActivity);

        normalDialog.setTitle("我是一个普通Dialog");
        normalDialog.setMessage("你要点击哪一个按钮呢?");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.setNegativeButton("关闭",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 0:
                break;

        }
    }
}
