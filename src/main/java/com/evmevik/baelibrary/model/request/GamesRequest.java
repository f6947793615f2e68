package com.evmevik.baelibrary.model.request;

/**
 * 描述: 请求游戏列表的POJO类
 */
public class GamesRequest extends BaseRequestInfo {
}
