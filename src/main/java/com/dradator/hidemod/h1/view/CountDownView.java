package com.dradator.hidemod.h1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.fengwo.beltato_splash;

/**
 * Round countdown button. Tapping it, or reaching 0, opens the activity named in the "PSTART"
 * meta-data and closes the host activity.
 */
public class CountDownView extends TextView {
    private int mIndex; // 当前倒计时秒数
    private Paint mPaint; // 画笔-背景
    private Runnable mTimer; // The pending tick, cancelled by a tap.

    public CountDownView(Context context) {
        super(context);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.LTGRAY);
        this.setGravity(Gravity.CENTER);
        this.setTextSize(14);
        this.setTextColor(getResources().getColor(android.R.color.white));

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeCallbacks(mTimer);
                finish();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The radius is half the width, so the circle fills the view only when it is square, as
        // add2Layout makes it (35dp by 35dp).
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mPaint);
        canvas.restore();

        // Called after the circle is drawn so the text ends up on top.
        super.onDraw(canvas);
    }

    /***
     * 菜单容器中添加倒计时跳转按钮
     */
    public static final CountDownView add2Layout(Context context, ViewGroup menuLayout) {
        CountDownView countView = new CountDownView(context);
        countView.mIndex = 3;
        // The first tick has no delay and shows "3s" at once. "2s", "1s" and "0s" follow a second
        // apart, and finish runs on the "0s" tick, about 3 s later.
        countView.runTimer(countView.mIndex, 0);
        // These are RelativeLayout params, so menuLayout has to be a RelativeLayout for the
        // right-alignment rule to take effect.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(beltato_splash.dip2px(context, 35),
                beltato_splash.dip2px(context, 35));
        lp.rightMargin = beltato_splash.dip2px(context, 25);
        lp.topMargin = beltato_splash.dip2px(context, 25);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuLayout.addView(countView, lp);
        return countView;
    }

    private void runTimer(final int index, long delayMillis) {
        mTimer = new Runnable() {
            @Override
            public void run() {
                mIndex = index;
                setText(index + "s");
                if (index > 0) {
                    runTimer(index - 1, 1000);
                } else {
                    finish();
                }
            }
        };
        postDelayed(mTimer, delayMillis);
    }

    /**
     * The host context must be an Activity, because it is cast and finished below.
     */
    private void finish() {
        String className = "";
        try {
            ApplicationInfo ai = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            className = ai.metaData.getString("PSTART");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent();
        intent.setClassName(getContext(), className);
        // NEW_TASK lets the start work from the view's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        ((Activity) getContext()).finish();
    }
}
