/*
 * AES-CBC helpers with PKCS5 padding that work on hex strings and byte arrays. Keys and IVs come
 * from plain strings that are padded with '0' characters or cut to 16 characters before UTF-8
 * encoding, so they are 16 bytes long only when the string is ASCII. encryptToHex Base64-encodes
 * the UTF-8 plaintext before encrypting it. Exceptions from the cipher calls are printed and
 * turned into null results.
 */
package com.ixvora.xzy.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static AesCipher instance;

    public static String bytesToHex(byte[] bytes) {
        // Each byte is masked to 0..255 and written as two lowercase hex digits, with a leading
        // zero added to single digits; for example, byte -1 becomes "ff" and byte 10 becomes "0a".
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        int i = 0;
        while (i < bytes.length) {
            String toHexString = Integer.toHexString(bytes[i] & 255);
            if (toHexString.length() == 1) {
                stringBuffer.append("0");
            }
            stringBuffer.append(toHexString);
            i++;
        }
        return stringBuffer.toString();
    }

    /**
     * Example: "abc" becomes "abc0000000000000" (16 characters), and a 20-character string keeps
     * only its first 16.
     */
    private static IvParameterSpec createIv(String password) {
        String value = password == null ? "" : password;
        StringBuffer stringBuffer = new StringBuffer(16);
        stringBuffer.append(value);
        while (stringBuffer.length() < 16) {
            stringBuffer.append("0");
        }
        if (stringBuffer.length() > 16) {
            stringBuffer.setLength(16);
        }
        byte[] bytes = stringBuffer.toString().getBytes(StandardCharsets.UTF_8);
        return new IvParameterSpec(bytes);
    }

    /**
     * Uses the same padding and truncation as createIv, giving a 16-character AES key.
     */
    private static SecretKeySpec createKey(String key) {
        String value = key == null ? "" : key;
        StringBuffer stringBuffer = new StringBuffer(16);
        stringBuffer.append(value);
        while (stringBuffer.length() < 16) {
            stringBuffer.append("0");
        }
        if (stringBuffer.length() > 16) {
            stringBuffer.setLength(16);
        }
        byte[] bytes = stringBuffer.toString().getBytes(StandardCharsets.UTF_8);
        return new SecretKeySpec(bytes, "AES");
    }

    public static String decryptHex(String content, String keystr, String parameter) {
        byte[] bytes;
        try {
            bytes = hexToBytes(content);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        bytes = decryptBytes(bytes, keystr, parameter);
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] decryptBytes(byte[] content, String keystr, String parameter) {
        try {
            SecretKeySpec createKey = createKey(keystr);
            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            // Mode 2 is Cipher.DECRYPT_MODE; a new Cipher is created on each call, so nothing is
            // shared between threads.
            instance.init(2, createKey, createIv(parameter));
            return instance.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptToHex(String content, String keystr, String parameter) {
        byte[] bytes;
        try {
            bytes = content.getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            bytes = null;
        }
        // The Base64 step uses default flags, which add line breaks, and the resulting ciphertext
        // is hex-encoded.
        return bytesToHex(encryptBytes(Base64.encode(bytes, 0), keystr, parameter));
    }

    public static byte[] encryptBytes(byte[] content, String keystr, String parameter) {
        try {
            SecretKeySpec createKey = createKey(keystr);
            Cipher instance = Cipher.getInstance(TRANSFORMATION);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, createKey, createIv(parameter));
            return instance.doFinal(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Created on first use without locking; every helper here is static, so the instance carries
     * no state.
     */
    public static AesCipher getInstance() {
        if (instance == null) {
            instance = new AesCipher();
        }
        return instance;
    }

    /**
     * Strings shorter than two characters give an empty array, and a trailing odd character is
     * ignored because the length is halved by integer division; for example, "abc" gives the
     * single byte 0xab.
     */
    private static byte[] hexToBytes(String inputString) {
        if (inputString == null || inputString.length() < 2) {
            return new byte[0];
        }
        inputString = inputString.toLowerCase();
        byte[] bytes = new byte[(inputString.length() / 2)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (Integer.parseInt(inputString.substring(i * 2, (i * 2) + 2), 16) & 255);
        }
        return bytes;
    }
}
