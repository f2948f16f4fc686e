/*
 * Each instance registers itself with SessionNotifier when built and, in update, reads every
 * observed TIMMessage. It works out whether the message came from this room's group and takes the
 * sender's display data from the profile. It then passes text to onSendMessage and each custom
 * element to handleCommand, which dispatches by code. The listener may be a plain LiveGiftCallback
 * or a LiveEventListener; callbacks that only the latter declares are skipped for the former.
 * Outgoing commands use the same JSON shape that update parses, and release unregisters the
 * instance and nulls the listener, which every listener call checks.
 */
package com.sylevo.cp365.suixinbo.chat2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRecordOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.livesdk.ILVLiveManager;
import com.tencent.livesdk.ILVLiveRoomOption;
import com.sylevo.caibo.CaiboApp;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveEventListener;
import com.sylevo.cp365.suixinbo.chat2.callback.LiveGiftCallback;
import com.sylevo.cp365.suixinbo.common.LiveRoomResult;
import com.sylevo.cp365.suixinbo.common.LiveRoomState;
import com.sylevo.cp365.suixinbo.common.LiveUserManager;
import com.sylevo.cp365.suixinbo.utils.LiveLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Observable;
import java.util.Observer;

/**
 * The live room's link to the live SDK: enters and leaves the room (LiveRoomState's room id, as
 * host when LiveUserManager says so), sends room commands, and turns the messages of the room's
 * group into callbacks. A command is a custom element {"userAction": code, "actionParam": param};
 * plain text is chat. The sender's nickname, level and official flag come from their IM profile
 * (the signature holds {"user_level", "official"}).
 *
 * Room commands: 1 member entered (param: the member entry), 2 member left, 3 like, 4 host closed
 * the room, 5 host back, 2061 gift, 2062 horse bet, 2064 race result, 2065 share, 2066 match bet,
 * 2067 host away, 2069 follow, 2070 silenced, 2071 game message, 2072 silence lifted. From any
 * conversation: 2073 win banner, 2074 level-up notice.
 */
public class LiveLoginManager implements Observer {
    /**
     * Tag passed to LiveLogger for every failure logged here.
     */
    private static final String TAG = "LiveLoginManager";

    /**
     * Application context taken in the constructor; only used when storing login info after a
     * successful login.
     */
    private Context context;
    /**
     * Null after release; every path that reports to it checks for null first, directly or through
     * instanceof.
     */
    private LiveGiftCallback listener;
    /**
     * The host's microphone; the host enters with it on.
     */
    private boolean micOn = true;

    /**
     * mode is 1 when the room had no live details yet when the screen opened, else 0; the room is
     * entered the same way in both cases.
     */
    public LiveLoginManager(Context context, LiveGiftCallback listener, int mode) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        // Starts delivery of messages to update; registration lasts until release.
        SessionNotifier.getInstance().addObserver(this);
    }

    /**
     * 1 means host: enterRoom creates the room only in that case, and any other value joins as a
     * member.
     */
    private int getRole() {
        return LiveUserManager.getInstance().getUserType();
    }

    /**
     * The chat group id is the room id as decimal text; for example, room 1234 gives "1234".
     * update compares conversation peers against it.
     */
    private String getGroupId() {
        return String.valueOf(LiveRoomState.getRoomId());
    }

    /**
     * Enters LiveRoomState's room: the host creates it, a member joins it.
     */
    public void enterRoom() {
        // Role is read once here, so both callbacks report the role used to enter even if
        // LiveUserManager changes before the SDK answers.
        final int role = getRole();
        ILiveCallBack callBack = new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // onEnterRoomComplete exists only on LiveEventListener, while onRoomReady goes to
                // any listener.
                if (listener instanceof LiveEventListener) {
                    ((LiveEventListener) listener).onEnterRoomComplete(role, true);
                }
                if (listener != null) {
                    listener.onRoomReady();
                }
            }

            // Failure is logged and reported to a LiveEventListener only; a plain LiveGiftCallback
            // hears nothing.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLogger.log(TAG, "enterRoom failed " + errCode + " " + errMsg);
                if (listener instanceof LiveEventListener) {
                    ((LiveEventListener) listener).onEnterRoomComplete(role, false);
                }
            }
        };
        // The host creates the room under its own user id; a member joins naming LiveRoomState's
        // host id.
        if (role == 1) {
            ILVLiveManager.getInstance().createRoom(LiveRoomState.getRoomId(),
                    new ILVLiveRoomOption(LiveUserManager.getInstance().getUserId()), callBack);
        } else {
            ILVLiveManager.getInstance().joinRoom(LiveRoomState.getRoomId(),
                    new ILVLiveRoomOption(LiveRoomState.getHostId()), callBack);
        }
    }

    /**
     * Leaves the room and reports how it went.
     */
    public void quitRoom() {
        // A plain LiveGiftCallback hears nothing of the outcome; LiveRoomResult carries the same
        // success flag as the second argument.
        final int role = getRole();
        ILVLiveManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (listener instanceof LiveEventListener) {
                    ((LiveEventListener) listener).onRoomLeave(role, true, new LiveRoomResult(true));
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                if (listener instanceof LiveEventListener) {
                    ((LiveEventListener) listener).onRoomLeave(role, false, new LiveRoomResult(false));
                }
            }
        });
    }

    /**
     * The host stops sending picture and sound but stays in the room.
     */
    public void closeRoom() {
        // The camera in use is turned off, then the mic. micOn follows the mic, so a later
        // toggleSound turns it back on.
        ILiveRoomManager.getInstance().enableCamera(ILiveRoomManager.getInstance().getCurCameraId(), false);
        ILiveRoomManager.getInstance().enableMic(false);
        micOn = false;
    }

    /**
     * Leaves the room's chat group.
     */
    public void logout() {
        // Failure is only logged; success needs no action.
        TIMGroupManager.getInstance().quitGroup(getGroupId(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LiveLogger.log(TAG, "quit chat failed " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /**
     * Signs the account now logged in to the app in to the IM/live service.
     */
    public void login(final ILiveCallBack callBack) {
        // The IM identifier is the current account's nickName; the user signature comes from
        // LiveUserManager.
        final String identifier = CaiboApp.getInstance().getCurrentAccount().nickName;
        final String userSig = LiveUserManager.getInstance().getUserSig();
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Login info is stored before the caller hears of success. callBack must not be
                // null, since it is called on both outcomes and errors pass through unchanged.
                LiveUserManager.getInstance().setLoginInfo(context, identifier, userSig);
                callBack.onSuccess(data);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                callBack.onError(module, errCode, errMsg);
            }
        });
    }

    /**
     * Starts recording with the given options; only failure is logged.
     */
    public void startRecord(ILiveRecordOption option) {
        ILiveRoomManager.getInstance().startRecordVideo(option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLogger.log(TAG, "startRecord failed " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * A member stops watching the stream.
     */
    public void stopPlay() {
        // Calls the room manager's onPause; the room is not left, which quitRoom does.
        ILiveRoomManager.getInstance().onPause();
    }

    /**
     * Reflects only changes made here through closeRoom and toggleSound, starting from true.
     */
    public boolean isVoiceOn() {
        return micOn;
    }

    public void toggleSound() {
        // Flips the flag first, then applies it: from the initial true, one call mutes and the
        // next unmutes.
        micOn = !micOn;
        ILiveRoomManager.getInstance().enableMic(micOn);
    }

    /**
     * Fire-and-forget form: success is ignored and failure is logged with the command code.
     */
    public void sendCommand(int cmd, String param) {
        sendCommand(cmd, param, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LiveLogger.log(TAG, "command " + cmd + " failed " + errCode + " " + errMsg);
            }
        });
    }

    /**
     * Sends a command to the room's group.
     */
    public void sendCommand(int cmd, String param, ILiveCallBack callBack) {
        // For example, sendCommand(2065, "") builds {"userAction":2065,"actionParam":""}. A null
        // param removes the actionParam key, which update then reads as an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("userAction", cmd);
            json.put("actionParam", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform charset, which is UTF-8 on Android, matching the UTF-8
        // decoding in update.
        elem.setData(json.toString().getBytes());
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        ILiveRoomManager.getInstance().sendGroupMessage(message, callBack);
    }

    /**
     * No callback is made after this.
     */
    public void release() {
        // Unregisters first so no further message reaches update, then drops the listener so
        // pending SDK callbacks from enterRoom or quitRoom find it null.
        SessionNotifier.getInstance().deleteObserver(this);
        listener = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only a TIMMessage or null is expected from SessionNotifier; any other type would throw
        // ClassCastException here.
        TIMMessage message = (TIMMessage) data;
        if (listener == null || message == null || message.getConversation() == null) {
            return;
        }
        // Room messages are group messages whose peer is this room's group id. For example, in
        // room 1234 a group message from peer "1234" counts as in the room, and a non-group
        // message never does.
        boolean inRoom = message.getConversation().getType() == TIMConversationType.Group
                && getGroupId().equals(message.getConversation().getPeer());
        String senderId = message.getSender();
        // The nickname falls back to the sender id. level and official stay empty when there is no
        // profile, no signature, or a signature that is not JSON.
        String nick = senderId;
        String level = "";
        String official = "";
        TIMUserProfile profile = message.getSenderProfile();
        if (profile != null) {
            if (!TextUtils.isEmpty(profile.getNickName())) {
                nick = profile.getNickName();
            }
            if (!TextUtils.isEmpty(profile.getSelfSignature())) {
                try {
                    JSONObject signature = new JSONObject(profile.getSelfSignature());
                    level = signature.optString("user_level");
                    official = signature.optString("official");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Each element is handled on its own, so one message can carry chat text and several
        // commands; elements of any other type are ignored.
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem.getType() == TIMElemType.Text) {
                // Chat text counts only inside the room and only for a LiveEventListener.
                if (inRoom && listener instanceof LiveEventListener) {
                    ((LiveEventListener) listener).onSendMessage(((TIMTextElem) elem).getText(), nick, level, official);
                }
            } else if (elem.getType() == TIMElemType.Custom) {
                try {
                    // Data that is not JSON is logged and skipped. A missing userAction reads as
                    // 0, which matches no code, and a missing actionParam reads as an empty
                    // string.
                    JSONObject json = new JSONObject(new String(((TIMCustomElem) elem).getData(), "UTF-8"));
                    handleCommand(inRoom, json.optInt("userAction"), json.optString("actionParam"),
                            senderId, nick, level, official);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void handleCommand(boolean inRoom, int cmd, String param, String senderId, String nick,
                               String level, String official) {
        // 2073 and 2074 are handled before the room check, so they arrive from any conversation
        // and reach any listener type.
        if (cmd == 2073) {
            listener.onChatMessage(param);
            return;
        } else if (cmd == 2074) {
            listener.onUserLevelMessage(param);
            return;
        }
        // All other codes are acted on only when they come from this room's group.
        if (!inRoom) {
            return;
        }
        // Null for a plain LiveGiftCallback, so the member, silence-end and horse bet callbacks
        // are skipped for it; the other codes use methods every listener has.
        LiveEventListener roomListener = listener instanceof LiveEventListener ? (LiveEventListener) listener : null;
        switch (cmd) {
            case 1:
                if (roomListener != null) {
                    // The param, the member entry, is passed through unparsed.
                    roomListener.onMemberJoin(senderId, nick, param, official);
                }
                break;
            case 2:
                if (roomListener != null) {
                    // The leaving member's avatar is the param's imageURL; a param that is not
                    // JSON, or that lacks the key, gives an empty head.
                    String head = "";
                    try {
                        head = new JSONObject(param).optString("imageURL");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    roomListener.onMemberExit(senderId, nick, head);
                }
                break;
            case 4:
                listener.onRoomExit();
                break;
            case 5:
                if (roomListener != null) {
                    // Code 5 reports onSilenceEnd for the sender, with an empty second argument.
                    roomListener.onSilenceEnd(senderId, "");
                }
                break;
            case 2061:
                listener.onGiftMessage(param, nick, level, official);
                break;
            case 2062:
                if (roomListener != null) {
                    roomListener.onHorseBetMessage(param, level, official);
                }
                break;
            case 2064:
                listener.onSystemNotice(param, level, official);
                break;
            case 2065:
                listener.onShareNotice(nick, level, official);
                break;
            case 2066:
                listener.onBetMessage(param, level, official);
                break;
            case 2067:
                listener.showHostLeaveIcon();
                break;
            case 2069:
                // The second argument is always empty here.
                listener.onAttentionNotice(nick, "", level, official);
                break;
            case 2070:
                listener.onSilenceNotice(param, official);
                break;
            case 2071:
                listener.onGameMessage(nick, param, level, official);
                break;
            case 2072:
                listener.onSilenceNormalNotice(param, official);
                break;
            // Any code without a case is ignored.
            default:
                break;
        }
    }
}
