package com.mibetra.zhidian.pub;

public class ZhiDianAes {
    /**
     * Password form sent to the server: AESUtil (AES/ECB/PKCS5Padding, Base64 DEFAULT).
     */
    public static String encrypt(String plain) {
        return AESUtil.encrypt(plain);
    }
}
