/*
 * Stand-in for the maker's native cipher library, built on javax.crypto with its own stand-in key:
 * crypt type 1 DES-encrypts the source (Base64 out), 2 decrypts such a string, 6 signs the source
 * with an HMAC keyed by the index. Anything it cannot crypt gives "".
 */
package com.cyjh.cjencrypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptJni {
    private static final String KEY = "stubkey1";
    private static final EncryptJni INSTANCE = new EncryptJni();

    public static EncryptJni getInstance() {
        return INSTANCE;
    }

    public String Encrypt(CJEncrypt request, Context context) {
        try {
            switch (request.getCryptType()) {
                case 1:
                    return Base64.getEncoder().encodeToString(
                            des(Cipher.ENCRYPT_MODE).doFinal(request.getSource().getBytes(StandardCharsets.UTF_8)));
                case 2:
                    return new String(des(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(request.getSource())),
                            StandardCharsets.UTF_8);
                case 6:
                    Mac mac = Mac.getInstance("HmacSHA256");
                    mac.init(new SecretKeySpec((KEY + request.getIndex()).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                    StringBuilder sign = new StringBuilder();
                    for (byte b : mac.doFinal(request.getSource().getBytes(StandardCharsets.UTF_8))) {
                        sign.append(String.format("%02x", b));
                    }
                    return sign.toString();
                default:
                    return "";
            }
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher des(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DES"));
        return cipher;
    }
}
