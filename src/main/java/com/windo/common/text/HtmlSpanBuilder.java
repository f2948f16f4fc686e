package com.windo.common.text;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds coloured, sized text from small HTML pieces. formatText wraps text in a font colour and a
 * size tag; fromHtml turns the joined pieces into styled text, line breaks included.
 */
public class HtmlSpanBuilder {

    private static final String SIZE_TAG = "textsize";

    /**
     * Text in the given colour ("#rrggbb") and size in pixels.
     */
    public static String formatText(String color, int sizePx, String text) {
        return "<font color=\"" + color + "\"><" + SIZE_TAG + sizePx + ">" + Html.escapeHtml(text == null ? "" : text)
                + "</" + SIZE_TAG + sizePx + "></font>";
    }

    /**
     * formatText under the name ReceiveRewardFragment uses.
     */
    public static String fontText(String color, int sizePx, String text) {
        return formatText(color, sizePx, text);
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html.replace("\n", "<br>"), null, new SizeTagHandler());
    }

    public static Spannable toSpannable(String html) {
        return new SpannableString(fromHtml(html));
    }

    /**
     * Turns each textsizeN element into an AbsoluteSizeSpan of N pixels.
     */
    private static class SizeTagHandler implements Html.TagHandler {
        private final Deque<Integer> starts = new ArrayDeque<>();

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!tag.startsWith(SIZE_TAG)) {
                return;
            }
            if (opening) {
                starts.push(output.length());
            } else if (!starts.isEmpty()) {
                int start = starts.pop();
                int size = Integer.parseInt(tag.substring(SIZE_TAG.length()));
                output.setSpan(new AbsoluteSizeSpan(size), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
