package com.sylevo.cp365.util;

/**
 * Filters the HTML out of a post's content: each text run and each tag becomes its HtmlText, and
 * their texts are joined (a tag HtmlText knows gives its line break or tab, other tags nothing).
 */
public class TextUtil {

    public static String filter(String content) {
        char[] chars = content.toCharArray();
        StringBuilder out = new StringBuilder();
        int start = 0;
        while (start < chars.length) {
            int open = content.indexOf('<', start);
            int close = open < 0 ? -1 : content.indexOf('>', open);
            int textEnd = close < 0 ? chars.length : open;
            if (textEnd > start) {
                out.append(new HtmlText(0, chars, start, textEnd, false).getText());
            }
            if (close < 0) {
                break;
            }
            out.append(new HtmlText(2, chars, open, close + 1, false).getText());
            start = close + 1;
        }
        return out.toString();
    }
}
