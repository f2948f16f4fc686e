/*
 * Wraps a chat message whose first element holds a small JSON payload of the form {"userAction":
 * code, "actionParam": text} and turns it into a typed action for display. Received messages are
 * decoded by parseContent from that first custom element. Outgoing ones are built by the
 * four-argument constructor, which writes the same JSON and may append a text element carrying the
 * sender's name and face. bindContent picks a layout by actionType, inflates it into the bubble
 * from getBubbleView and always ends with showStatus. getSummary builds the one-line preview from
 * the same type plus the appended sender text.
 */
package com.sylevo.cp365.suixinbo.common;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.switter.fk.R;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.sylevo.cp365.suixinbo.chat.ChatMessageAdapter;
import com.sylevo.cp365.suixinbo.chat.SimpleChatAdapter;
import com.sylevo.cp365.ui.activity.ConversationGameWebViewActivity;
import com.sylevo.cp365.util.CommonUtils;
import com.sylevo.cp365.util.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息，比如礼物消息。
 */
public class CustomMessage extends ChatItem {

    /**
     * Set either by parseContent or by the building constructor. It is INVALID after a failed or
     * unknown parse, and bindContent and getSummary both switch on it.
     */
    private ActionType actionType;
    /**
     * For GIFT and GAME this is itself a JSON object that bindContent parses a second time; for
     * VIDEO and VOICE it is a status text, and for GAME_RESULT the text shown. It stays null when
     * parsing fails or the code is unknown.
     */
    private String     actionParam;

    private String logTag = getClass().getSimpleName();

    /**
     * Wire codes for userAction, used in both directions (0x64 is 100, up to 0x6a = 106). They are
     * final with constant initializers, which makes them constant variables, so parseContent can
     * use them as switch labels; removing final would stop that switch from compiling.
     */
    private final int typingActionCode   = 0x0e;
    private final int giftActionCode     = 0x64;
    private final int videoActionCode    = 0x65;
    private final int voiceActionCode    = 0x66;
    public final int giftLActionCode    = 0x67;
    public final int gameActionCode     = 0x68;
    public final int permissionActionCode = 0x69;
    public final int gameResultActionCode = 0x6a;

    /**
     * Decoding path: element 0 is cast to TIMCustomElem, so the message must begin with the custom
     * payload.
     */
    public CustomMessage(TIMMessage message) {
        this.message = message;

        TIMCustomElem elem = (TIMCustomElem) message.getElement(0);
        byte[] data = elem.getData();
        parseContent(data);
    }

    /**
     * Sending path: element 0 gets the JSON for the action. When both senderName and senderFace
     * are non-empty, a text element "<>name<>face" follows it, and getSummary later reads that
     * from the last element.
     */
    public CustomMessage(ActionType action, String param, String senderName, String senderFace) {
        message = new TIMMessage();
        actionType = action;

        // json starts empty, so an action with no case (INVALID) or a JSONException from put
        // leaves the custom element with zero bytes of data.
        String json = "";
        JSONObject object = new JSONObject();
        try {
            switch (action) {
                // TYPING ignores param and always sends the in-progress status string, which
                // parseContent maps back to TYPING on the receiving side.
                case TYPING:
                    object.put("userAction", typingActionCode);
                    object.put("actionParam", "EIMAMSG_InputStatus_Ing");
                    json = object.toString();
                    break;

                // Every remaining case differs only in the code; the caller's param is stored
                // unchanged as actionParam.
                case GIFT:
                    object.put("userAction", giftActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case GIFT_L:
                    object.put("userAction", giftLActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case PERMISSION:
                    object.put("userAction", permissionActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case VIDEO:
                    object.put("userAction", videoActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case VOICE:
                    object.put("userAction", voiceActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case GAME:
                    object.put("userAction", gameActionCode);
                    object.put("actionParam", param);
                    json = object.toString();
                    break;

                case GAME_RESULT:
                    object.put("userAction", gameResultActionCode);
                    object.put("actionParam", param);
                    json = object.toString();

            }
        } catch (JSONException e) {
            Log.e(logTag, "generate json error");
        }

        // The custom element must be added first, because the decoding constructor reads element 0
        // and getSummary treats the last element as the sender text.
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(json.getBytes());
        message.addElement(elem);

        if (!TextUtils.isEmpty(senderName) && !TextUtils.isEmpty(senderFace)) {
            TIMTextElem textElem = new TIMTextElem();
            textElem.setText("<>" + senderName + "<>" + senderFace);
            message.addElement(textElem);
        }
    }

    /**
     * Starts from INVALID, so any exception or an unrecognized code leaves the message as INVALID.
     * Example: {"userAction":101,"actionParam":"x"} gives VIDEO with param "x", while code 14 with
     * "EIMAMSG_InputStatus_End" is turned back into INVALID.
     */
    private void parseContent(byte[] data) {
        actionType = ActionType.INVALID;
        try {
            // The charset-name form of this String constructor throws
            // UnsupportedEncodingException, which is an IOException; that is why the IOException
            // catch exists.
            String customStr = new String(data, "UTF-8");
            JSONObject jsonObj = new JSONObject(customStr);
            // getInt throws when the key is missing or not numeric, which lands in the
            // JSONException catch with actionType still INVALID.
            int action = jsonObj.getInt("userAction");
            switch (action) {
                case typingActionCode:
                    actionType = ActionType.TYPING;
                    actionParam = jsonObj.getString("actionParam");
                    // An end-of-typing notice counts as no action, so nothing is rendered for it.
                    if (actionParam.equals("EIMAMSG_InputStatus_End")) {
                        actionType = ActionType.INVALID;
                    }
                    break;

                case giftActionCode:
                    actionType = ActionType.GIFT;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case giftLActionCode:
                    actionType = ActionType.GIFT_L;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case permissionActionCode:
                    actionType = ActionType.PERMISSION;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case videoActionCode:
                    actionType = ActionType.VIDEO;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case voiceActionCode:
                    actionType = ActionType.VOICE;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case gameActionCode:
                    actionType = ActionType.GAME;
                    actionParam = jsonObj.getString("actionParam");
                    break;

                case gameResultActionCode:
                    actionType = ActionType.GAME_RESULT;
                    actionParam = jsonObj.getString("actionParam");
                    break;
            }
        } catch (IOException e) {
            Log.e(logTag, "parse json error");
        } catch (JSONException e) {
            Log.e(logTag, "parse json error");
        }
    }

    public ActionType getActionType() {
        return actionType;
    }

    /**
     * Custom messages draw no header in either adapter.
     */
    @Override
    public void bindHeader(SimpleChatAdapter.ViewHolder viewHolder, Context context) {

    }

    @Override
    public void bindHeader(ChatMessageAdapter.ViewHolder holder, Context context) {

    }

    /**
     * TYPING and INVALID have no case here and only reach showStatus. Each visible branch first
     * calls prepareView and inflates its own layout. The side's message layout is passed only to
     * supply layout parameters (attachToRoot is false). The inflated view is then added to the
     * container returned by getBubbleView.
     */
    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder viewHolder, Context context, String name, String face) {
        switch (actionType) {
            case GIFT:
                prepareView(viewHolder, context);

                String gift_name = "";
                String logo_url = "";

                // GIFT_NAME and GIFT_LOGO_LOCATION come from the nested JSON, and optString yields
                // "" for a missing key. A malformed actionParam leaves both empty, so the card
                // still renders with the default head image.
                try {
                    JSONObject object = new JSONObject(actionParam);
                    gift_name = object.optString("GIFT_NAME");
                    logo_url = object.optString("GIFT_LOGO_LOCATION");
                    object.optString("GIFT_GIF_LOCATION");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                View giftView;
                // Own messages use the left message layout and the "my" background; others use the
                // right layout and the "other" background. The two branches differ only in these.
                if (message.isSelf()) {
                    giftView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_gift, viewHolder.leftMessageLayout, false);
                    RelativeLayout view = (RelativeLayout) giftView.findViewById(R.id
                            .message_gift_layout);
                    ImageView imageView = (ImageView) giftView.findViewById(R.id
                            .message_gift_img_iv);
                    TextView textView = (TextView) giftView.findViewById(R.id
                            .message_gift_name_tv);
                    ImageLoader.loadImage(context, logo_url, imageView, R.drawable
                            .ic_head_default, -1);
                    textView.setText(gift_name);
                    view.setBackgroundResource(R.drawable.bg_conversation_gift_my);
                } else {
                    giftView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_gift, viewHolder.rightMessageLayout, false);
                    RelativeLayout view = (RelativeLayout) giftView.findViewById(R.id
                            .message_gift_layout);
                    ImageView imageView = (ImageView) giftView.findViewById(R.id
                            .message_gift_img_iv);
                    TextView textView = (TextView) giftView.findViewById(R.id
                            .message_gift_name_tv);
                    ImageLoader.loadImage(context, logo_url, imageView, R.drawable
                            .ic_head_default, -1);
                    textView.setText(gift_name);
                    view.setBackgroundResource(R.drawable.bg_conversation_gift_other);
                }

                LinearLayout linearLayout = getBubbleView(viewHolder, face, context, name);
                linearLayout.addView(giftView);
                break;

            // These types are not shown in the chat list; both panels are hidden.
            case GIFT_L:
            case PERMISSION:
                viewHolder.leftPanel.setVisibility(View.GONE);
                viewHolder.rightPanel.setVisibility(View.GONE);
                break;
            case VIDEO:
            case VOICE:
                prepareView(viewHolder, context);

                View videoView;
                // One layout holds both a left and a right row; the branch below shows exactly one
                // of them.
                videoView = LayoutInflater.from(context).inflate(R.layout
                        .item_message_conversation_video, message.isSelf() ? viewHolder
                        .leftMessageLayout : viewHolder.rightMessageLayout, false);
                LinearLayout leftVideoLayout = (LinearLayout) videoView.findViewById(R.id
                        .left_message_video_view);
                ImageView leftImageView = (ImageView) videoView.findViewById(R.id
                        .left_message_video_icon);
                TextView leftTextView = (TextView) videoView.findViewById(R.id
                        .left_message_video_tv);
                LinearLayout rightVideoLayout = (LinearLayout) videoView.findViewById(R.id
                        .right_message_video_view);
                ImageView rightImageView = (ImageView) videoView.findViewById(R.id
                        .right_message_video_icon);
                TextView rightTextView = (TextView) videoView.findViewById(R.id
                        .right_message_video_tv);
                // For your own calls, each status keyword maps to a localized string. Checks run
                // in order and the first match wins; text with no keyword is shown as it is.
                if (message.isSelf()) {
                    leftVideoLayout.setVisibility(View.GONE);
                    rightVideoLayout.setVisibility(View.VISIBLE);
                    if (actionParam.contains("取消")) {
                        rightTextView.setText(CommonUtils.getStringById(R.string.call_cancelled));
                    } else if (actionParam.contains("无应答")) {
                        rightTextView.setText(CommonUtils.getStringById(R.string.call_no_answer));
                    } else if (actionParam.contains("正忙")) {
                        rightTextView.setText(CommonUtils.getStringById(R.string.call_busy));
                    } else if (actionParam.contains("拒绝")) {
                        rightTextView.setText(CommonUtils.getStringById(R.string.call_declined_by_user));
                    } else if (actionParam.contains("通话时长")) {
                        // Only the duration label is replaced. For example, "通话时长 01:20" becomes
                        // the localized label followed by " 01:20".
                        rightTextView.setText(actionParam.replace("通话时长", CommonUtils.getStringById(R.string.call_duration)));
                    } else {
                        rightTextView.setText(actionParam);
                    }
                    // Video and voice differ only in this icon.
                    rightImageView.setImageResource(actionType == ActionType.VIDEO ? R.drawable
                            .icon_conversation_video_off : R.drawable.icon_conversation_voice_off);
                } else {
                    leftVideoLayout.setVisibility(View.VISIBLE);
                    rightVideoLayout.setVisibility(View.GONE);
                    // On the other party's side, cancelled, no answer and busy all read as
                    // cancelled by the caller.
                    if (actionParam.contains("取消") || actionParam.contains("无应答") || actionParam.contains("正忙")) {
                        leftTextView.setText(CommonUtils.getStringById(R.string.call_cancelled_by_caller));
                    }else if (actionParam.contains("拒绝")) {
                        leftTextView.setText(CommonUtils.getStringById(R.string.call_declined));
                    } else if (actionParam.contains("通话时长")) {
                        leftTextView.setText(actionParam.replace("通话时长", CommonUtils.getStringById(R.string.call_duration)));
                    } else {
                        leftTextView.setText(actionParam);
                    }
                    leftImageView.setImageResource(actionType == ActionType.VIDEO ? R.drawable.icon_conversation_video_off : R.drawable.icon_conversation_voice_off);
                }
                LinearLayout ll = getBubbleView(viewHolder, face, context, name);
                ll.addView(videoView);
                break;
            case GAME:
                prepareView(viewHolder,context);

                String issender = "";
                String append_amount = "";
                String send_user_id = "";
                String recv_user_id = "";
                String place_id = "";
                String gameUrl = "";
                String senderName="";

                // optString returns "" for missing keys, so each query value below is at worst
                // empty. A parse failure leaves all seven values empty.
                try {
                    JSONObject object = new JSONObject(actionParam);
                    issender = object.optString("issender");
                    append_amount = object.optString("append_amount");
                    send_user_id = object.optString("send_user_id");
                    recv_user_id = object.optString("recv_user_id");
                    place_id = object.optString("place_id");
                    gameUrl = object.optString("gameUrl");
                    senderName = object.optString("senderName");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                View gameView;
                if (message.isSelf()) {
                    gameView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_game, viewHolder.leftMessageLayout, false);
                    RelativeLayout view = (RelativeLayout) gameView.findViewById(R.id
                            .message_game_layout);
                    view.setBackgroundResource(R.drawable.bg_conversation_game_my);
                    // Your own game requests always send issender=2, overriding whatever the
                    // payload held.
                    issender = "2";
                } else {
                    gameView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_game, viewHolder.rightMessageLayout, false);
                    RelativeLayout view = (RelativeLayout) gameView.findViewById(R.id
                            .message_game_layout);
                    view.setBackgroundResource(R.drawable.bg_conversation_game_other);
                }

                // These copies are needed because the anonymous click listener can only capture
                // effectively final locals, and issender is reassigned above.
                String finalGameUrl = gameUrl;
                String finalIssender = issender;
                String finalAppend_amount = append_amount;
                String finalSend_user_id = send_user_id;
                String finalRecv_user_id = recv_user_id;
                String finalPlace_id = place_id;
                String finalSenderName = senderName;
                gameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Appends six query parameters to gameUrl, each passed through Uri.encode.
                        // For example, senderName "A B" is sent as A%20B.
                        v.getContext().startActivity( ConversationGameWebViewActivity.newIntent(v.getContext(),finalGameUrl+"?issender="+ Uri.encode(finalIssender) +"&append_amount="+ Uri.encode(finalAppend_amount) +
                                "&send_user_id="+ Uri.encode(finalSend_user_id) +"&recv_user_id="+ Uri.encode(finalRecv_user_id) +
                                "&place_id="+ Uri.encode(finalPlace_id) +"&senderName="+ Uri.encode(finalSenderName)));
                    }
                });
                LinearLayout llGame = getBubbleView(viewHolder,face,context,name);

                llGame.addView(gameView);
                break;
            case GAME_RESULT:
                prepareView(viewHolder,context);

                // Both branches show actionParam as plain text; only the parent used for layout
                // parameters differs.
                View gameResultView;
                if (message.isSelf()) {
                    gameResultView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_game_result, viewHolder.leftMessageLayout, false);
                    ((TextView) gameResultView.findViewById(R.id
                            .tv_game_result)).setText(actionParam);
                } else {
                    gameResultView = LayoutInflater.from(context).inflate(R.layout
                            .item_message_conversation_game_result, viewHolder.rightMessageLayout, false);
                    ((TextView) gameResultView.findViewById(R.id
                            .tv_game_result)).setText(actionParam);
                }
                LinearLayout llGameResult = getBubbleView(viewHolder,face,context,name);

                llGameResult.addView(gameResultView);
                break;
        }
        // Runs for every action type, including those with no case above.
        showStatus(viewHolder);
    }

    /**
     * This setter and setActionParam change only the in-memory fields. The JSON already inside
     * message is not rewritten, so sending the message afterwards still carries the original
     * payload.
     */
    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    /**
     * The last element is used as sender text only when the message has more than one element and
     * that text contains "<>". For example, a GIFT built with name Tom and face f.png yields "[" +
     * gift hint + "]<>Tom<>f.png". TYPING, INVALID, GIFT_L and PERMISSION have no case and return
     * null.
     */
    @Override
    public String getSummary() {
        List<TIMElem> elemList = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elemList.add(message.getElement(i));
        }
        TIMTextElem elem = null;
        String  s        = "";
        if (elemList.size() > 1) {
            elem = (TIMTextElem) elemList.get(elemList.size()-1);
            if (elem.getText().contains("<>")) s = elem.getText();
        }
        String msg = null;
        switch (actionType) {
            case GIFT:
                msg = "[" + CommonUtils.getStringById(R.string.msg_hint_gift) + "]" + s;
                break;
            case VIDEO:
                msg = CommonUtils.getStringById(R.string.msg_hint_video) + s;
                break;
            case VOICE:
                msg = CommonUtils.getStringById(R.string.msg_hint_voice) + s;
                break;
            // GAME and GAME_RESULT share the same preview prefix.
            case GAME:
                msg ="[游戏请求]" + s;
                break;
            case GAME_RESULT:
                msg ="[游戏请求]" + s;
                break;
        }
        return msg;
    }

    /**
     * GIFT_L and PERMISSION can be sent and decoded, but bindContent hides them and getSummary
     * gives them no text.
     */
    public enum ActionType {
        TYPING,     //正在输入
        INVALID,    //无效
        GIFT,       //礼物消息
        VIDEO,      //视频通话
        VOICE,      //语音通话
        GIFT_L,
        GAME,
        GAME_RESULT, //游戏结果
        PERMISSION, //权限通知
    }
}
