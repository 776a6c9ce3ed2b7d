package com.mibetra.zhidian.pub;

import android.util.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, using the raw bytes of a
 * key string directly as the AES key. encrypt(String) is the convenience entry: it calls
 * aesEncrypt with the class key, which encrypts UTF-8 bytes and Base64-encodes them.
 * aesDecryptByBytes reverses only the cipher step, so callers must Base64-decode first, for
 * instance with base64Decode.
 */
public class AESUtil {
    private static String AES_KEY = "YOUR_AES_KEY_16B";
    private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    private static String ALGO_MODE_PATTERN = "AES/CBC/PKCS5Padding";
    private static String ALGO  = "AES";
    /**
     * Any exception is swallowed and the empty string returned, so a failure shows up only as an
     * empty result.
     */
    public static String encrypt(String input) {
        String result = "";
        try {
            result = AESUtil.aesEncrypt(input, AES_KEY);
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * 二进制转字符
     *
     * @param bs
     * @param radix
     * @return
     */
    public static String binary(final byte[] bs, final int radix) {
        // Signum 1 reads the bytes as a non-negative number, so leading zero bytes vanish. For
        // example, {0x00, 0x0F} with radix 16 gives "f", not "000f".
        return new BigInteger(1, bs).toString(radix);
    }

    public static String base64Encode(byte[] bytes) {
        // Base64.DEFAULT inserts line breaks, every 76 output characters and at the end, so the
        // result is not a single line.
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    public static byte[] base64Decode(String base64Code) throws Exception {
        // A null input yields null; malformed Base64 makes Base64.decode throw.
        return base64Code == null ? null : Base64.decode(base64Code,Base64.DEFAULT);
    }

    /**
     * AES加密
     *
     * @param content    待加密内容
     * @param encryptKey 加密密钥
     * @return 返回加密后的字节数据
     * @throws Exception
     */
    public static byte[] aesEncryptToBytes(String content, String encryptKey) throws Exception {
        final KeyGenerator kgen = KeyGenerator.getInstance(ALGO);
        final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(encryptKey.getBytes("utf-8"));
        kgen.init(128, sr);

        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        // The key bytes come from getBytes() in the platform default charset and must total 16, 24
        // or 32, or init throws InvalidKeyException.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encryptKey.getBytes(), ALGO));

        return  cipher.doFinal(content.getBytes("utf-8"));
    }

    public static String aesEncrypt(String content, String encryptKey) throws Exception{
        return base64Encode(aesEncryptToBytes(content, encryptKey));
    }


    /**
     * AES解密
     *
     * @param encryptBytes 待解密数据
     * @param decryptKey   解密密钥
     * @return 返回解密后String
     * @throws Exception
     */
    public static String aesDecryptByBytes(byte[] encryptBytes, String decryptKey) throws Exception {
        final KeyGenerator kgen = KeyGenerator.getInstance(ALGO);
        final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(decryptKey.getBytes("utf-8"));
        kgen.init(128, sr);
        Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(decryptKey.getBytes(), ALGO));
        byte[] result = cipher.doFinal(encryptBytes);
        // The plaintext is rebuilt with the platform default charset.
        return new String(result);
    }


}
