package com.sylevo.cp365.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes query parameter values as UTF-8; null is encoded as "".
 */
public class ParamEncoder {

    public String encode(String value) throws UnsupportedEncodingException {
        return value == null ? "" : URLEncoder.encode(value, "UTF-8");
    }
}
