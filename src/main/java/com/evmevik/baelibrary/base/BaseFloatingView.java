/*
 * Draggable view for a window managed by WindowManager. The constructor inflates the subclass's
 * content, each move event repositions the window, and a release within 50 pixels of the down
 * point on both axes counts as a click. setParams must supply the window's layout params before
 * any drag, since updateViewPosition writes into them. Screen y has the status bar height taken
 * off unless BeltatoPort.IS_FULL_SCREEN is set.
 */
package com.evmevik.baelibrary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evmevik.baelibrary.port.BeltatoPort;

import java.lang.reflect.Field;

/**
 * 不带动画的默认的View窗口控制
 */
public abstract class BaseFloatingView extends RelativeLayout{

	private String tag = "BaseFloatingView";
	
	protected Context mContext;
	protected WindowManager.LayoutParams mParams;
	
	protected WindowManager windowManager;
	/**
	 * The touch offset inside this view at ACTION_DOWN; it is subtracted from the screen position
	 * so the same point of the view stays under the finger.
	 */
	protected float xInView;
	protected float yInView;
	//按下时的坐标
	protected float xDownInScreen;
	protected float yDownInScreen;
	//当前时的坐标
	protected float xInScreen;
	protected float yInScreen;

	public BaseFloatingView(Context context) {
		super(context);
		mContext = context;
		windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// onCreateView runs from this base constructor, so subclass fields are not yet initialised
		// when it is called.
		addView(onCreateView(inflater));
	}
	
	/** 这个View要以哪个为主 */
	public abstract View onCreateView(LayoutInflater inflater);
	/** 按下之后的回调 */
	protected void doChildHandleDown() {}
	/** 提起之后的回调 */
	public void doChildHandleUp() {}
	public void doOnTouchUp(){}
	/** 点击回调 */
	protected View.OnClickListener onClickListener;
	/** 设置window参数 */
	public void setParams(WindowManager.LayoutParams params) {
		this.mParams = params;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// 手指按下时记录必要数据,非全屏时纵坐标的值需要减去状态栏高度
			case MotionEvent.ACTION_DOWN:
				// save initial position
				this.xInView = event.getX();
				this.yInView = event.getY();
				// save initial screen
				this.xDownInScreen = event.getRawX();
				this.yDownInScreen = getYInScreen(event);

				this.xInScreen = event.getRawX();
				this.yInScreen = getYInScreen(event);
				doChildHandleDown();
				break;
			case MotionEvent.ACTION_MOVE:
				// save current screen
				this.xInScreen = event.getRawX();
				this.yInScreen = getYInScreen(event);
				updateViewPosition();
				break;
			case MotionEvent.ACTION_UP:
				float x = Math.abs(xDownInScreen - xInScreen);
				float y = Math.abs(yDownInScreen - yInScreen);
				// Example: a press at (100,200) released at (130,240) gives x=30 and y=40, both
				// under 50, so it is a click; a release at (160,240) gives x=60 and goes to
				// doChildHandleUp.
				if (x < 50 && y < 50) {
					//点击回调
					if (onClickListener != null) {
						onClickListener.onClick(this);
					}
				}else{
					//interim state
					doChildHandleUp();
				}
				//final state
				doOnTouchUp();
				break;
		}

		return true;
	}

	@SuppressLint("NewApi")
	private float getYInScreen(MotionEvent event) {
		//如果有全屏属性，不减去状态栏高度
		if (BeltatoPort.IS_FULL_SCREEN) {
			return event.getRawY();
		} else {
			return event.getRawY() - getStatusBarHeight();
		}
	}

	protected void updateViewPosition() {
		mParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Example: with the finger at screen (300,500) and an offset of (20,30) in the view, the
		// window's top-left goes to (280,470).
		mParams.x = (int) (xInScreen - xInView);
		mParams.y = (int) (yInScreen - yInView);
		if (getParent() != null) {
			// 更新浮动窗口位置参数
			windowManager.updateViewLayout(this, mParams);
		}
	}

	protected void updateViewPosition(int x) {
		mParams.x = x;
		if (getParent() != null) {
			// 更新浮动窗口位置参数
			windowManager.updateViewLayout(this, mParams);
		}
	}

	protected static int statusBarHeight;

	private int getStatusBarHeight() {
		// Zero means not yet read. The result is cached in a static shared by every instance; if
		// the lookup fails, the value stays zero and the next call retries it.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object o = c.newInstance();
				Field field = c.getField("status_bar_height");
				int x = (Integer) field.get(o);
				statusBarHeight = getResources().getDimensionPixelSize(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}

}
