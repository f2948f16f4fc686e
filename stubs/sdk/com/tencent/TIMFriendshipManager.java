// Stand-in for the Tencent IM SDK (not served): user profiles kept in-process. The logged-in user
// sets their own; other users' profiles are empty.
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<String, TIMUserProfile>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    /** Fails with 6014 while nobody is logged in. */
    public void setSelfSignature(String signature, TIMCallBack cb) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        synchronized (this) {
            profile(self).selfSignature = signature;
        }
        TIMManager.post(cb::onSuccess);
    }

    /** One profile per id, in the order asked. */
    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> result = new ArrayList<TIMUserProfile>();
        synchronized (this) {
            for (String user : users) {
                result.add(profile(user));
            }
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    synchronized TIMUserProfile knownProfile(String user) {
        return profiles.get(user);
    }

    private TIMUserProfile profile(String user) {
        TIMUserProfile profile = profiles.get(user);
        if (profile == null) {
            profile = new TIMUserProfile();
            profiles.put(user, profile);
        }
        return profile;
    }
}
