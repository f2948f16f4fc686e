// Stand-in for the Tencent Call SDK (not served). The call's signalling travels as C2C custom
// messages of the in-process IM store (TIMManager): an invitation, an accept, a reject or a hang-up,
// each a JSON object {"callCmd", "callId", "callType", "customParam"}. The media are devices: there
// is no camera, microphone or video here. The other side of a call is played by deliverFromPeer,
// the one hook for a test. End reasons reported to the call listeners: 1 the caller cancelled
// before the answer, 3 the callee rejected, 4 hung up ("User Cancel" here, "Remote cancel" there).
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.ilivesdk.view.AVRootView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ILVCallManager {
    private static final ILVCallManager instance = new ILVCallManager();

    private final List<ILVCallListener> listeners = new CopyOnWriteArrayList<ILVCallListener>();
    private final List<ILVIncomingListener> incomingListeners = new CopyOnWriteArrayList<ILVIncomingListener>();
    /** Calls not ended yet: call id -> the peer's IM identifier. */
    private final Map<Integer, String> calls = new HashMap<Integer, String>();
    private final Set<Integer> established = new HashSet<Integer>();
    private final Map<Integer, Integer> types = new HashMap<Integer, Integer>();
    private int lastCallId;

    private ILVCallManager() {
        TIMManager.getInstance().addMessageListener(messages -> {
            boolean allSignals = true;
            for (TIMMessage message : messages) {
                JSONObject signal = signal(message);
                if (signal == null) {
                    allSignals = false;
                } else {
                    onSignal(message.getSender(), signal);
                }
            }
            return allSignals;
        });
    }

    public static ILVCallManager getInstance() {
        return instance;
    }

    /**
     * The peer's side of a call, as if the peer's app sent it: "dial" invites this user (a new call
     * id is returned), "accept", "reject" or "hangup" answer the call with that peer (its id is
     * returned, or 0 when there is none).
     */
    public static int deliverFromPeer(String peer, String command, int callType, String customParam) {
        int callId;
        synchronized (instance) {
            callId = "dial".equals(command) ? ++instance.lastCallId : instance.callWith(peer);
        }
        if (callId != 0) {
            TIMManager.getInstance().deliverFromPeer(TIMConversationType.C2C, peer, peer, message(command, callId, callType, customParam));
        }
        return callId;
    }

    public int init(ILVCallConfig config) {
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
        listeners.add(listener);
    }

    public void removeCallListener(ILVCallListener listener) {
        listeners.remove(listener);
    }

    /** A listener that is already registered is not added twice. */
    public void addIncomingListener(ILVIncomingListener listener) {
        if (!incomingListeners.contains(listener)) {
            incomingListeners.add(listener);
        }
    }

    /** Invites the user; the call rings until the peer answers or the app ends it. */
    public synchronized int makeCall(String toUserId, ILVCallOption option) {
        int callId = ++lastCallId;
        calls.put(callId, toUserId);
        types.put(callId, option.callType);
        send(toUserId, "dial", callId, option.callType, option.customParam);
        return callId;
    }

    public int acceptCall(int callId, ILVCallOption option) {
        String peer;
        synchronized (this) {
            peer = calls.get(callId);
            if (peer == null || !established.add(callId)) {
                return 1;
            }
        }
        send(peer, "accept", callId, types.get(callId), "");
        post(() -> {
            for (ILVCallListener listener : listeners) {
                listener.onCallEstablish(callId);
            }
        });
        return 0;
    }

    public int rejectCall(int callId) {
        String peer = end(callId);
        if (peer != null) {
            send(peer, "reject", callId, 0, "");
        }
        return peer == null ? 1 : 0;
    }

    /** Hangs up (or cancels a call still ringing); the listeners hear of it with reason 4, "User Cancel". */
    public int endCall(int callId) {
        String peer = end(callId);
        if (peer == null) {
            return 1;
        }
        send(peer, "hangup", callId, 0, "");
        ended(callId, 4, "User Cancel");
        return 0;
    }

    public int initAvView(AVRootView view) {
        return 0;
    }

    /** There is no camera to open: fails with 1. */
    public int enableCamera(int cameraId, boolean enable) {
        return 1;
    }

    public int enableMic(boolean enable) {
        return 0;
    }

    /** There is no camera to switch to: fails with 1. */
    public int switchCamera(int cameraId) {
        return 1;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestory() {
    }

    private synchronized int callWith(String peer) {
        for (Map.Entry<Integer, String> call : calls.entrySet()) {
            if (call.getValue().equals(peer)) {
                return call.getKey();
            }
        }
        return 0;
    }

    private synchronized String end(int callId) {
        established.remove(callId);
        return calls.remove(callId);
    }

    private void onSignal(String peer, JSONObject signal) {
        int callId = signal.optInt("callId");
        String command = signal.optString("callCmd");
        if ("dial".equals(command)) {
            int callType = signal.optInt("callType", 1);
            synchronized (this) {
                calls.put(callId, peer);
                types.put(callId, callType);
            }
            ILVIncomingNotification notification = new ILVIncomingNotification(peer, signal.optString("customParam"));
            for (ILVIncomingListener listener : incomingListeners) {
                listener.onNewIncomingCall(callId, callType, notification);
            }
        } else if ("accept".equals(command)) {
            boolean answered;
            synchronized (this) {
                answered = calls.containsKey(callId) && established.add(callId);
            }
            if (answered) {
                for (ILVCallListener listener : listeners) {
                    listener.onCallEstablish(callId);
                }
            }
        } else {
            boolean wasEstablished;
            synchronized (this) {
                wasEstablished = established.contains(callId);
            }
            if (end(callId) != null) {
                ended(callId, "reject".equals(command) ? 3 : wasEstablished ? 4 : 1,
                        "reject".equals(command) ? "Remote reject" : wasEstablished ? "Remote cancel" : "Sponsor cancel");
            }
        }
    }

    private void ended(int callId, int reason, String message) {
        post(() -> {
            for (ILVCallListener listener : listeners) {
                listener.onCallEnd(callId, reason, message);
            }
        });
    }

    private static TIMMessage message(String command, int callId, int callType, String customParam) {
        JSONObject signal = new JSONObject();
        try {
            signal.put("callCmd", command).put("callId", callId).put("callType", callType).put("customParam", customParam);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(signal.toString().getBytes(StandardCharsets.UTF_8));
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        return message;
    }

    /** The signal a message carries, or null for any other message. */
    private static JSONObject signal(TIMMessage message) {
        if (message.getElementCount() != 1 || message.getElement(0).getType() != TIMElemType.Custom) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(((TIMCustomElem) message.getElement(0)).getData(), StandardCharsets.UTF_8));
            return json.has("callCmd") ? json : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private static void send(String peer, String command, int callId, int callType, String customParam) {
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).sendMessage(
                message(command, callId, callType, customParam), new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage message) {
                    }
                });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
