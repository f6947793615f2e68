package com.evmevik.baelibrary.base;

import android.view.View;

/**
 * 页面加载状态回调
 */
public interface ILoadCallback {
	
	/**
	 * 开始加载数据
	 */
	public static final int MESSAGE_ID_COMMON_LOADDATA_START = 0;
	
	/**
	 * 完成加载数据，返回时为空数据
	 */
	public static final int MESSAGE_ID_COMMON_LOADDATA_EMPTY = 1;
	
	/**
	 * 完成加载数据，返回时为错误数据
	 */
	public static final int MESSAGE_ID_COMMON_LOADDATA_FAILED = 2;
	
	/**
	 * 完成加载数据，返回时为正常数据数据
	 */
	public static final int MESSAGE_ID_COMMON_LOADDATA_FINISH = 3;
	
	/**
	 * 获取内容页面布局
	 */
	public View getContentView();
	
	/**
	 * 获取数据加载中页面布局
	 */
	public View getLoadingView();
	
	/**
	 * 获取数据加载失败页面布局
	 */
	public View getLoadFailedView();
	
	/**
	 * 获取空数据页面布局
	 */
	public View getEmptyView();
	
	/**
	 * 初始化StateViews
	 */
	public void initStateViews();

	/**
	 * 数据开始加载
	 */
	public void onLoadStart();
	
	/**
	 * 数据加载失败
	 */
	public void onLoadFailed();
	
	/**
	 * 数据加载为空
	 */
	public void onLoadEmpty();
	
	/**
	 * 数据加载成功
	 */
	public void onLoadSuccess();
	
}
