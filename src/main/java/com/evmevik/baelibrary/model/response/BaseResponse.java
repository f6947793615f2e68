/*
 * Holds a response's error code, message and encrypted Data string. ParseData2Bean decrypts Data
 * through EncryptUtil.decryptDES and returns the plain text, leaving any further parsing to the
 * caller. Code is -1 until it is set.
 */
package com.evmevik.baelibrary.model.response;

import android.content.Context;

import com.evmevik.baelibrary.utils.EncryptUtil;

public class BaseResponse<T> {



    /**
     * 错误码
     */
    int Code = -1;

    /**
     * 数据对象，需要解密处理
     */
    String Data = "";

    /**
     * 错误描述
     */
    String Msg = "";


    public int getCode() {
        return Code;
    }


    public String getData() {
        return Data;
    }



    public String getMsg() {
        return Msg;
    }

    /**
     * 解密Data字段并返回明文字符串
     */
    public static String ParseData2Bean(BaseResponse baseResponse,Context mContext) {
        return EncryptUtil.decryptDES(baseResponse.getData(), mContext);
    }
}
