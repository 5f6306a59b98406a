/*
 * Computes the lowercase hex MD5 of a string's bytes in the platform default charset. One static
 * MessageDigest and one StringBuilder are reused and reset on every call, so all callers share
 * that state.
 */
package com.talmevio.wishsms2x.common.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    private static MessageDigest digest;
    private static StringBuilder hexBuilder;

    static 
    {
        try {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException neverHappens) {}
        hexBuilder = new StringBuilder();
    }

    private Md5Util() {
    }
    
    /**
     * Generate MD5 hex string
     * 
     * @param input the input of MD5 function
     * @return the generated MD5 hex string
     */
    public static String md5Hex(String input) {
        digest.reset();

        digest.update(input.getBytes());
        byte[] digestBytes = digest.digest();
        hexBuilder.setLength(0);
        for (int i = 0; i < digestBytes.length; i++) {
            // Masking maps the signed byte to 0–255. Values under 16 get a leading zero so each
            // byte yields two characters: 0x0A becomes "0a", and the result is always 32
            // characters.
            int v = digestBytes[i] & 0xFF;
            if (v < 16) {
                hexBuilder.append('0');
            }
            hexBuilder.append(Integer.toHexString(v));
        }

        String hex = hexBuilder.toString();
        hexBuilder.delete(0, hexBuilder.length() - 1);

        return hex;
    }
}
