/*
 * Turns the percent escapes and plus signs of a query value back into text, reading the bytes as
 * UTF-8.
 */
package com.windo.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes a URL-encoded (UTF-8) query parameter.
 */
public class StringDecoder {

    public static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Reached only when UTF-8 is unsupported, in which case the text comes back undecoded.
            return text;
        }
    }
}
