/*
 * Wraps the native EncryptJni singleton: each call builds a fresh CJEncrypt request with the
 * source text, purpose 0 and a crypt type, and returns the native result.
 */
package com.evmevik.baelibrary.utils;

import android.content.Context;

import com.cyjh.cjencrypt.CJEncrypt;
import com.cyjh.cjencrypt.EncryptJni;

public class EncryptUtil {

	public static String encryptDES(String str, Context mainContext) {
		EncryptJni encryptJni = EncryptJni.getInstance();
		CJEncrypt dataEncrypt = new CJEncrypt();
		dataEncrypt.setSource(str);//设置加密原(解密)字串
		dataEncrypt.setPurpose(0);//设置用途目的
		dataEncrypt.setCryptType(1);//设置类型,DES加密为1,解密为2
		return encryptJni.Encrypt(dataEncrypt, mainContext);
	}

	public static String decryptDES(String str, Context mainContext) {
		EncryptJni encryptJni = EncryptJni.getInstance();
		CJEncrypt dataEncrypt = new CJEncrypt();
		dataEncrypt.setSource(str);//设置加密原(解密)字串
		dataEncrypt.setPurpose(0);//设置用途目的
		dataEncrypt.setCryptType(2);//设置类型,DES加密为1,解密为2
		// Decryption also goes through Encrypt; only crypt type 2, set above, makes it decrypt.
		return encryptJni.Encrypt(dataEncrypt, mainContext);
	}
}
