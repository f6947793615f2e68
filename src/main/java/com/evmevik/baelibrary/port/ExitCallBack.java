package com.evmevik.baelibrary.port;

/**
 *  退出被调用函数
 */
public interface ExitCallBack {

    /**
     * 退出函数
     */
    public void onExit();

}
