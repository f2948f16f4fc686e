package com.windo.common.util;

import com.windo.common.text.HtmlSpanBuilder;

/**
 * HtmlSpanBuilder under the names LiveWeChatOfficialActivity calls: pieces of text in a colour and
 * a size (formatColorText), then the joined pieces as styled text (buildText).
 */
public class LoadingDialog extends HtmlSpanBuilder {

    public String formatColorText(String color, int sizePx, String text) {
        return formatText(color, sizePx, text);
    }

    public CharSequence buildText(String html) {
        return fromHtml(html);
    }
}
