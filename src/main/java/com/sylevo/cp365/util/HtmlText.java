/*
 * Converts one segment of HTML source into display text, with all the work done in the
 * constructor. The constructor copies a slice of a char array. For a tag segment it maps the tag
 * to a line break, tab, empty text or bullet flag. For a text segment it collapses spaces, handles
 * line endings and replaces character entities. getText, getBullet and getLength only read the
 * results afterwards, while the tag patterns and entity table are static and shared by every
 * instance.
 */
package com.sylevo.cp365.util;

import com.windo.common.util.StringUtil;

import java.util.Hashtable;

class HtmlText {

	private static final char[] brTagOne = "".toCharArray();

	private static final char[] brTagTwo = "".toCharArray();

	private static final char[] paragraphTag = "".toCharArray();

	private static final char[] bulletTag = "".toCharArray();

	private static final char[] divTag = "".toCharArray();

	private static final char[] tabTag = "".toCharArray();

	private static final char[] blockTagOne = "".toCharArray();
	private static final char[] blockTagTwo = "".toCharArray();
	/* standard entities */
	private static final Hashtable entities = new Hashtable();


	static {
		/* entities */
		entities.put("", "");
		entities.put("", "");
		entities.put("", "");
		entities.put("", "");
		entities.put("", "");
		entities.put(" ", " ");
		entities.put("", "");
	}
	/**
	 * Stays null when no rule applies, and getText then returns an empty string.
	 */
	private String text = null;
	private String source;
	private int type;
	private int length = 0;
	private boolean bullet = false;

	/**
	 * Handle html tags
	 * @param type segment type, 0 for text and 2 for a tag
	 * @param source source characters
	 * @param start start index
	 * @param length end index
	 * @param xmlpreserve whether blanks and line breaks are kept
	 */
	public HtmlText(final int type, final char[] source, final int start, final int length, final boolean xmlpreserve) {
		this.type = type;
		// The parameter named length is really an end index: start 5 with length 12 copies 7
		// characters.
		this.length = length - start;
		this.source = new String(source, start, this.length);
		applyTypeRule(xmlpreserve);
	}

	/**
	 * Returns the distance from start to the first c, counting c itself, searching at most
	 * maxLength chars and stopping at the array end. For "&amp;x" from 0 with ';' it returns 5,
	 * and it returns -1 if no match is found.
	 */
	private int indexOfChar(char[] ach, int start, char c, int maxLength) {
		int k = start + maxLength;
		if (k > ach.length) {
			k = ach.length;
		}

		for (int entityEnd = start; entityEnd < k; entityEnd++) {
			if (ach[entityEnd] == c) {
				return entityEnd - start + 1;
			}
		}

		return -1;
	}

	private String htmlToText(String htmlText, boolean xmlpreserve) {
		char[] ach = htmlText.toCharArray();
		StringBuffer sb = new StringBuffer(ach.length);

		int i = 0;
		boolean lastBlank = false;

		while (i < ach.length) {
			char c = ach[i];
			char c1;

			if (i + 1 < ach.length) {
				c1 = ach[i + 1];
			} else {
				c1 = 0;
			}

			// Without xmlpreserve, a run of spaces collapses to the first one, because lastBlank
			// stays true until a non-space character is appended.
			if (c == ' ') {
				if (!xmlpreserve && lastBlank) {
					i++;
					continue;
				}
				sb = sb.append(' ');

				i++;
				lastBlank = true;
				continue;
			}
			// Line endings are dropped outright when not preserving, and lastBlank is left as it
			// was, so "a \n b" becomes "a b".
			if (c == '\r' && c1 == '\n') {
				if (xmlpreserve) {
					sb = sb.append('\n');
				}
				i += 2;
				continue;
			}
			if (c == '\n' || c == '\r') {
				if (xmlpreserve) {
					sb = sb.append('\n');
				}
				i++;
				continue;
			}
			if (c == '&') {
				// An entity must close within 10 characters of the '&'; otherwise the '&' is
				// emitted literally.
				int entityEnd = indexOfChar(ach, i, ';', 10);

				if (entityEnd == -1) {
					sb = sb.append('&');
					i++;
					lastBlank = false;
					continue;
				}
				String entity = new String(ach, i, entityEnd);
				String s1 = (String) entities.get(entity);

				if (s1 != null) {
					sb.append(s1);
					i += entityEnd;
					lastBlank = false;
					continue;
				}
				// Numeric entities are parsed in decimal: "&#65;" gives entityEnd 5, and the
				// substring from i+2 of length 2 is "65", which becomes 'A'.
				if (c1 == '#') {
					String s2 = new String(ach, i + 2, entityEnd - 3);

					try {
						int l = Integer.parseInt(s2);
						if (l > 0 && l < 65536) {
							sb.append((char) l);
							i += entityEnd;
							lastBlank = false;
							continue;
						}
					} catch (Exception t) {
						t.printStackTrace();
					}
					// An out-of-range or non-decimal code, such as a hex form, skips only the
					// "&#", so its remaining characters come out as plain text.
					sb.append("");
					i += 2;
					lastBlank = false;
					continue;
				}
				sb = sb.append('&');
				i++;
				lastBlank = false;
				continue;
			}
			sb = sb.append(c);
			i++;
			lastBlank = false;
			continue;
		}
		return StringUtil.normalize(sb.toString());
	}

	private void applyTypeRule(boolean xmlpreserve) {
		if (type == 2) {
			char[] ach = source.toCharArray();

			// The first matching pattern wins. A bullet sets only the flag and leaves text null.
			if (matchesTagIgnoreCase(brTagOne, ach)) {
				text = "\n";
			} else if (matchesTagIgnoreCase(brTagTwo, ach)) {
				text = "\n";
			} else if (matchesTagIgnoreCase(paragraphTag, ach)) {
				text = "";
			} else if (matchesTagIgnoreCase(bulletTag, ach)) {
				bullet = true;
			} else if (matchesTagIgnoreCase(divTag, ach)) {
				text = "";
			} else if (startsWithIgnoreCase(tabTag, ach)) {
				text = "\t";
			} else if (startsWithIgnoreCase(blockTagOne, ach) || startsWithIgnoreCase(blockTagTwo, ach)) {
				text = "\n";
			}
		} else if (type == 0) {
			text = htmlToText(source, xmlpreserve);
		}
	}

	/**
	 * Matches when the candidate is strictly longer than the pattern, its leading chars lowercased
	 * equal the pattern, and the next char is not a-z, so a pattern cannot match a longer tag
	 * name. Pattern chars must be lowercase, because only the candidate is lowercased.
	 */
	private boolean matchesTagIgnoreCase(char[] ach, char[] ach1) {
		if (ach.length < ach1.length) {
			for (int i = 0; i < ach.length; i++) {
				if (Character.toLowerCase(ach1[i]) != ach[i]) {
					return false;
				}
			}

			if (ach1.length > ach.length) {
				char c = Character.toLowerCase(ach1[ach.length]);

				return c < 'a' || c > 'z';
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * A plain case-insensitive prefix test that also allows equal lengths, with no check on the
	 * character that follows.
	 */
	private boolean startsWithIgnoreCase(char[] ach, char[] ach1) {
		if (ach.length <= ach1.length) {
			for (int i = 0; i < ach.length; i++) {
				if (Character.toLowerCase(ach1[i]) != ach[i]) {
					return false;
				}
			}

			return true;
		} else {
			return false;
		}
	}

	public int getLength() {
		return length;
	}

	public boolean getBullet() {
		return bullet;
	}

	public String getText() {
		return text == null ? "" : text;
	}

	@Override
	public String toString() {
		return source;
	}




}
