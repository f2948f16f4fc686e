/*
 * Hashes text to a fixed-length hex string of 32 characters. A failed digest lookup or encoding is
 * rethrown unchecked.
 */
package com.sylevo.caibo.util;

import java.security.MessageDigest;

/**
 * Signs web-page parameters: the lower-case hex MD5 of the UTF-8 text.
 */
public class SignUtils {

    public static String sign(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // b & 0xff drops sign extension, so -1 prints as ff, and %02x pads 10 to 0a.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
