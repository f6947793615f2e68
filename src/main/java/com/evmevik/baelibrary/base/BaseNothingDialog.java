/*
 * Dialog base with no title, a transparent window background, and no cancelling by the back key or
 * an outside touch. Each show dims the content behind to half, clears the flags that would keep
 * the dialog unfocusable or apart from the input method, and asks for the soft keyboard to be
 * shown.
 */
package com.evmevik.baelibrary.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 没有任何东西的Dialog
 */
@SuppressLint("NewApi")
abstract public class BaseNothingDialog extends AlertDialog {
	
	protected Context mContext;

	public BaseNothingDialog(Context context) {
		super(context);
		this.mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.alpha = 1f;
		layoutParams.dimAmount = 0.5f;
		getWindow().setAttributes(layoutParams);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
