// Stand-in for the Tencent IM SDK (not served): groups kept in-process. Joining creates the group
// when needed; a user who sends a message to a group (TIMManager.deliverFromPeer) is a member.
package com.tencent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMGroupManager {
    private static final TIMGroupManager instance = new TIMGroupManager();

    /** Group id -> members by user id, in joining order. */
    private final Map<String, Map<String, TIMGroupMemberInfo>> groups = new LinkedHashMap<String, Map<String, TIMGroupMemberInfo>>();

    public static TIMGroupManager getInstance() {
        return instance;
    }

    /** The logged-in user joins; fails with 6014 while nobody is logged in. */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        String self = TIMManager.getInstance().getLoginUser();
        if (self.isEmpty()) {
            TIMManager.post(() -> cb.onError(6014, "not logged in"));
            return;
        }
        addMember(groupId, self);
        TIMManager.post(cb::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            if (members != null) {
                members.remove(TIMManager.getInstance().getLoginUser());
            }
        }
        TIMManager.post(cb::onSuccess);
    }

    /** The groups the logged-in user is a member of, in joining order. */
    public void getGroupList(TIMValueCallBack<List<TIMGroupBaseInfo>> cb) {
        final List<TIMGroupBaseInfo> result = new ArrayList<TIMGroupBaseInfo>();
        synchronized (this) {
            for (Map.Entry<String, Map<String, TIMGroupMemberInfo>> group : groups.entrySet()) {
                if (group.getValue().containsKey(TIMManager.getInstance().getLoginUser())) {
                    result.add(new TIMGroupBaseInfo(group.getKey()));
                }
            }
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }

    /** Fails with 10010 for a group nobody has joined. */
    public void getGroupMembers(String groupId, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        final List<TIMGroupMemberInfo> result;
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            result = members == null ? null : new ArrayList<TIMGroupMemberInfo>(members.values());
        }
        if (result == null) {
            TIMManager.post(() -> cb.onError(10010, "group does not exist"));
        } else {
            TIMManager.post(() -> cb.onSuccess(result));
        }
    }

    /** The asked users that are members; fails with 10010 for a group nobody has joined. */
    public void getGroupMembersInfo(String groupId, List<String> users, TIMValueCallBack<List<TIMGroupMemberInfo>> cb) {
        final List<TIMGroupMemberInfo> result = new ArrayList<TIMGroupMemberInfo>();
        boolean known;
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            known = members != null;
            for (String user : users) {
                if (known && members.containsKey(user)) {
                    result.add(members.get(user));
                }
            }
        }
        if (!known) {
            TIMManager.post(() -> cb.onError(10010, "group does not exist"));
        } else {
            TIMManager.post(() -> cb.onSuccess(result));
        }
    }

    /** Silences the member for the given seconds from now; 0 lifts it. Fails with 10007 for a non-member. */
    public void modifyGroupMemberInfoSetSilence(String groupId, String user, long seconds, TIMCallBack cb) {
        boolean member;
        synchronized (this) {
            Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
            member = members != null && members.containsKey(user);
            if (member) {
                members.get(user).silenceSeconds = seconds == 0 ? 0 : System.currentTimeMillis() / 1000 + seconds;
            }
        }
        if (member) {
            TIMManager.post(cb::onSuccess);
        } else {
            TIMManager.post(() -> cb.onError(10007, "not a member of this group"));
        }
    }

    synchronized void addMember(String groupId, String user) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        if (members == null) {
            members = new LinkedHashMap<String, TIMGroupMemberInfo>();
            groups.put(groupId, members);
        }
        if (!members.containsKey(user)) {
            members.put(user, new TIMGroupMemberInfo(user));
        }
    }

    synchronized boolean isSilenced(String groupId, String user) {
        Map<String, TIMGroupMemberInfo> members = groups.get(groupId);
        TIMGroupMemberInfo info = members == null ? null : members.get(user);
        return info != null && info.silenceSeconds > System.currentTimeMillis() / 1000;
    }
}
