/*
 * Layout that switches among four views from the subclass (content, loading, failed and empty) so
 * that one is visible for the current load state. The onLoad callbacks only send a message id to a
 * Handler, so the visibility changes run on the looper of the thread that built the layout. The
 * views are fetched once, when the first message is handled.
 */
package com.evmevik.baelibrary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

@SuppressLint("HandlerLeak")
abstract public class LoadstateRelativeLayout extends RelativeLayout implements ILoadCallback {
	
	private boolean isInit = false;
	
	public LoadstateRelativeLayout(Context context) {
		super(context);
	}
	
	public LoadstateRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadstateRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 内容页面布局
	 */
	protected View mContentView;
	
	/**
	 * 数据加载中页面布局
	 */
	private View mLoadingView;
	
	/**
	 * 数据加载失败页面布局
	 */
	private View mLoadFailedView;
	
	/**
	 * 空数据页面布局
	 */
	private View mEmptyView;
	
	@Override
	public void initStateViews(){
		// isInit makes this run once. Every getter must return a non-null view, because the
		// handler calls setVisibility on all four without checking.
		if(!isInit){
			mContentView = getContentView();
			mLoadingView = getLoadingView();
			mLoadFailedView = getLoadFailedView();
			mEmptyView = getEmptyView();
			isInit = true;
		}
	}

	@Override
	public void onLoadStart() {
		mHandler.sendEmptyMessage(ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_START);
	}

	@Override
	public void onLoadFailed() {
		mHandler.sendEmptyMessage(ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_FAILED);
	}

	@Override
	public void onLoadEmpty() {
		mHandler.sendEmptyMessage(ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_EMPTY);
	}

	@Override
	public void onLoadSuccess() {
		mHandler.sendEmptyMessage(ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_FINISH);
	}
	

	/**
	 * 数据加载不为空时隐藏空数据页面
	 */
	public void onLoadNoEmpty() {
		// This hides only the empty view and runs on the caller's thread. It does nothing until
		// initStateViews has filled mEmptyView.
		if (mEmptyView != null && mEmptyView.getVisibility() == View.VISIBLE) {
			mEmptyView.setVisibility(View.GONE);
		}
	}
	
	private Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			int msgId = msg.what;
			switch (msgId) {
			case ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_START:{
				initStateViews();
				mLoadingView.setVisibility(View.VISIBLE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}
			case ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_EMPTY:{//返回的是一个空数据状态
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.VISIBLE);
				break;
			}
			case ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_FAILED:{//返回的是失败数据状态
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.VISIBLE);
				mContentView.setVisibility(View.GONE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}
			case ILoadCallback.MESSAGE_ID_COMMON_LOADDATA_FINISH:{//返回的是完成数据状态
				initStateViews();
				mLoadingView.setVisibility(View.GONE);
				mLoadFailedView.setVisibility(View.GONE);
				mContentView.setVisibility(View.VISIBLE);
				mEmptyView.setVisibility(View.GONE);
				break;
			}
			default:
				break;
			}
		}
	};
}
