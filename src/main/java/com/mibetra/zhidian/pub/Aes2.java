package com.mibetra.zhidian.pub;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts strings with AES/ECB/PKCS5Padding, turning the UTF-8 bytes of the key
 * string into the AES key through GetKey. Ciphertext travels as single-line Base64. For the same
 * key, decrypt(key, encrypt(key, s)) returns s. Both methods report failure by returning null
 * after printing the exception, rather than throwing.
 */
public class Aes2 {
	private static final String ALGORITHMSTR = "AES/ECB/PKCS5Padding";
    private static String ALGO_MODE_PATTERN = "AES/CBC/PKCS5Padding";
    
    private static String encodingFormat = "utf-8";
    private static String ivParameter = "0102030405060708";

    /**
     * @param key     密钥
     * @param content 明文
     * @return Base64编码后的密文
     */
    protected static String encrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            // A key of 16, 24 or 32 UTF-8 bytes selects AES-128, -192 or -256. Any other length
            // raises InvalidKeyException, caught below, and the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, GetKey(key));
            byte[] encrypted = cipher.doFinal(content.getBytes(encodingFormat));
            // For example, a 5-byte plaintext pads to one 16-byte block, which NO_WRAP encodes as
            // 24 characters with no line break.
            return Base64.encodeToString(encrypted,Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null comes back only when the UTF-8 charset is unavailable.
     */
    private static SecretKeySpec GetKey(String key) {
        try {
            byte[] keyBytes = key.getBytes(encodingFormat);
            return new SecretKeySpec(keyBytes, "AES");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    protected static String decrypt(String key, String content) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHMSTR);
            SecretKeySpec keyspec = GetKey(key);
            // A missing key ends with null before the cipher is initialised.
            if (keyspec == null) {
                return null;
            }

            cipher.init(Cipher.DECRYPT_MODE, keyspec);
            // NO_WRAP matches the encoding used by encrypt. Malformed Base64 throws and lands in
            // the catch below.
            byte[] orgbytes = Base64.decode(content,Base64.NO_WRAP);
            byte[] result = cipher.doFinal(orgbytes);
            return new String(result, encodingFormat);
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }
        return null;
    }

}
