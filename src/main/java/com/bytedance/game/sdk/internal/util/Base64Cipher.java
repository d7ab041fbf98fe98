/*
 * Turns a Base64 string back into text: the decoded bytes end with a per-string key whose length
 * is the final byte, and the bytes before that key are XORed with both it and a fixed class-wide
 * key.
 */
package com.bytedance.game.sdk.internal.util;

import android.util.Base64;

public class Base64Cipher {

    private final static byte[] secretKey = "PLACEHOLDER_XOR_KEY".getBytes();

    private static byte[] xorBytes(byte[] data, byte[] key) {
        if (data == null || data.length == 0) { return data; }
        byte[] out = new byte[data.length];
        // Both keys repeat cyclically, so byte i uses the class key at i modulo its length and the
        // per-string key at i modulo its length.
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ secretKey[i % secretKey.length] ^ key[i % key.length]);
        }
        return out;
    }

    public static String decode(String in) {
        String result = null;
        if (in != null && in.length() != 0) {
            try {
                // The last byte holds the length of the random key appended after the cipher text
                byte[] keyAndCipherText = Base64.decode(in, Base64.DEFAULT);
                // The byte is signed, so a length byte above 127 is negative and fails the array
                // allocation; a length of 0 divides by zero inside xorBytes; both end in the catch
                // with a null result.
                byte keyLength = keyAndCipherText[keyAndCipherText.length - 1];
                byte[] key = new byte[keyLength];
                byte[] cipherText = new byte[keyAndCipherText.length - keyLength];

                // The key slice is the last keyLength bytes, so it includes the length byte
                // itself; for example, 10 decoded bytes ending in 4 give key bytes 6 to 9 and
                // cipher bytes 0 to 5.
                System.arraycopy(keyAndCipherText, (keyAndCipherText.length - keyLength), key, 0, keyLength);
                System.arraycopy(keyAndCipherText, 0, cipherText, 0, keyAndCipherText.length - keyLength);

                result = new String(xorBytes(cipherText, key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
