package com.sylevo.cp365.suixinbo.common;

import com.tencent.TIMElemType;
import com.tencent.TIMMessage;

/**
 * Wraps an IM message in the ChatItem for its first element: text or face gives a TextMessage,
 * custom a CustomMessage. Other kinds are not sent by the app and give null.
 */
public class MessageParser {

    public static ChatItem getMessage(TIMMessage message) {
        if (message.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = message.getElement(0).getType();
        switch (type) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Custom:
                return new CustomMessage(message);
            case Image:
                return new ImageMessage(message);
            default:
                return null;
        }
    }
}
