/*
 * Encrypts a string with a fixed RSA public key held as Base64 X.509 text and returns Base64
 * ciphertext, or "" on any failure.
 */
package com.example.kstxservice.utils.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加密：用服务器的公钥加密要发送的内容（如账号id），服务器用私钥解密
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    // 公钥（X.509，base64）
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwsnSFHU1oST3CmfDYEq/lGvjpm3pyGFc2Sa5oxNjkFeC2zJKIPdqW2uQwx8ROLmbAoqCi2wU85WEGs9N7ICwBf73RMXfHFFje+OMsQTHX1VTKgZoDTHGSLqiAshcfymTuYAvvzqKSsMMjtMIhK/BE3L4zEGT55fPNK9YT3FOBGQIDAQAB";

    /**
     * 加密内容
     *
     * @param content 明文
     * @return base64的密文，加密失败返回""
     */
    public static String createRSAContent(String content) {
        try {
            byte[] keyBytes = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP);
            // The key is decoded and parsed on every call; nothing is kept between calls.
            PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // PKCS#1 v1.5 padding is random, so the same input gives different ciphertext each
            // time. Input longer than the modulus size minus 11 bytes, or null content, throws and
            // ends in the "" return.
            byte[] data = cipher.doFinal(content.getBytes("UTF-8"));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
