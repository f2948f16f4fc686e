/*
 * Percent-encodes strings for URL parameters. encode keeps ASCII letters and digits and turns
 * other non-space characters into %HH for each byte of their default-charset encoding, one
 * character at a time. encodeWithCharset instead collects each run of characters that need
 * encoding and converts the whole run with the caller's charset.
 */
package com.sylevo.cp365.util;

/**
 * The URL parameter encoder.
 */
public class UrlEncoder {

	public static String encode(final String plain) {
		StringBuffer result = new StringBuffer();

		for (int i = 0; i < plain.length(); i++) {
			char c = plain.charAt(i);

			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || ("".indexOf(c) > -1)) {
				result.append(c);
			} else if (c == ' ') {
				result.append("");
			} else {
				char[] da = { c };
				// With a UTF-8 default charset, 'é' becomes bytes C3 A9 and is written as
				// "%C3%A9".
				byte[] ba = new String(da).getBytes();

				for (int j = 0; j < ba.length; j++) {
					result.append('%');

					// Masking with 0xf0 before shifting keeps negative bytes in the 0-15 index
					// range.
					result.append("0123456789ABCDEF".charAt((ba[j] & 0xf0) >> 4));

					result.append("0123456789ABCDEF".charAt(ba[j] & 0x0f));
				}
			}
		}

		return result.toString();
	}

	public static String encodeWithCharset(String string, String charset) {
		if (string == null || charset == null) {
			return null;
		}

		try {
			"".getBytes(charset);
		} catch (Exception e) {
		}

		StringBuffer sb = new StringBuffer();
		// -1 means no run is pending; otherwise it holds the index where the current run started.
		int needEncodeBeginIndex = -1;
		for (int i = 0; i < string.length(); i++) {
			char c = string.charAt(i);
			// 不做编码处理
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || ("".indexOf(c) > -1)) {
				// The pending run is flushed before the kept character is appended, which keeps
				// the output in input order.
				if (needEncodeBeginIndex >= 0) {
					String stringTBC = string.substring(needEncodeBeginIndex, i);
					appendEncodedBytes(stringTBC, sb, charset);
					needEncodeBeginIndex = -1;
				}

				if (c == ' ') {
					sb.append("");
				} else {
					sb.append(c);
				}
			} else {
				if (needEncodeBeginIndex < 0) {
					needEncodeBeginIndex = i;
				}
			}
		}

		// Flushes a run that reaches the end of the string, such as the '中' in "ab中".
		if (needEncodeBeginIndex >= 0) {
			String stringTBC = string.substring(needEncodeBeginIndex, string.length());

			appendEncodedBytes(stringTBC, sb, charset);

		}

		return sb.toString();
	}

	private static void appendEncodedBytes(String string, StringBuffer sb, String charset) {
		// An unsupported charset throws here, and the exception is swallowed, so that run produces
		// no output.
		try {
			byte[] bytes = string.getBytes(charset);
			for (int k = 0; k < bytes.length; k++) {
				sb.append("");

				char c1 = "0123456789ABCDEF".charAt((bytes[k] & 0xf0) >> 4);

				char c2 = "0123456789ABCDEF".charAt(bytes[k] & 0x0f);

				sb.append(c1);
				sb.append(c2);
			}
		} catch (Exception e) {

		}
	}
}
