package com.talnerel.androidprotector;

import android.content.Context;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks called from Unity. Each returns the SHA-256 hex of "true" or "false" plus a salt, so the
 * caller compares against its own hash rather than reading a boolean.
 */
public class AndroidProtect {
	// 检查包名
	public static String checkBundle(String clientResponse, String salt, String server_salt){
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		String server_response;
		String client_bundle = context.getPackageName();
		// The package name is hashed with salt and compared with clientResponse. The reply is
		// hashed with the separate server_salt.
		String base_client_bundle = getHash(client_bundle, salt);
		
		if (base_client_bundle.equals(clientResponse)){
			server_response = getHash("true", server_salt);
		}else {
			server_response = getHash("false", server_salt);
		}
		return server_response;
	}

	// 检查安装来源
	public static String checkInstaller(String allowedStore, String salt)
	{
		String server_response;
		Context context = UnityPlayer.currentActivity.getApplicationContext();
		String installing_store = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		// A null installer name is treated the same as a mismatch.
		if (installing_store!=null)
		{
			if (installing_store.equals(allowedStore))
			{
				server_response = getHash("true", salt);
			}else
			{
				server_response = getHash("false", salt);
			}
		}else {
			server_response = getHash("false", salt);
		}
		return server_response;
	}

	// 检查商店
	public static String checkStore(String storePackageName, String salt)
	{
		String server_response;
		try 
		{
			Context context = UnityPlayer.currentActivity.getApplicationContext();
			// Only whether the package is installed matters; the returned info is discarded.
			context.getPackageManager().getPackageInfo(storePackageName, 0 );
			server_response = getHash("true", salt);
		} 
		catch ( PackageManager.NameNotFoundException e ) 
		{
			server_response = getHash("false", salt);
		}
		return server_response;
	}
	
	private static String getHash(String stringToEncrypt, String salt)
	{
		try {
			String secureString = (stringToEncrypt + salt);
			String output = null;
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(secureString.getBytes());
		    byte byteData[] = digest.digest();
		    StringBuffer sb = new StringBuffer();
		    for (int i = 0; i < byteData.length; i++) {
		        // Masking gives 0..255, and single digits are zero-padded, so byte 0x0A becomes
		        // "0a". The output is always 64 characters.
		        String hex=Integer.toHexString(0xff & byteData[i]);
		   	     if(hex.length()==1) sb.append('0');
		   	     sb.append(hex);
		    }
		    output =  sb.toString();
		    return output;
		} catch (NoSuchAlgorithmException e) {
			// Unchecked because every Java platform is required to provide SHA-256.
			throw new UnsupportedOperationException(e);
		}
	}

}
