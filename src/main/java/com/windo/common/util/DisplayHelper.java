package com.windo.common.util;

import com.windo.common.text.HtmlSpanBuilder;

/**
 * HtmlSpanBuilder under the names the screens call: a text piece in a colour ("#rrggbb") and a
 * size in pixels, then fromHtml on the joined pieces.
 */
public class DisplayHelper extends HtmlSpanBuilder {

    public String coloredText(String color, int sizePx, String text) {
        return formatText(color, sizePx, text);
    }

    public String colorText(String color, int sizePx, String text) {
        return formatText(color, sizePx, text);
    }
}
