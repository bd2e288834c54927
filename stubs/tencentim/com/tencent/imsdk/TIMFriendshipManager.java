/*
 * Stand-in for Tencent IM 4.x (com.tencent.imsdk), a cloud messaging service with native code.
 * Profiles of every user and each user's friends, kept in memory. A user whose profile was never
 * set has an empty one. setProfile is this stand-in's own entry: the app's server sets an
 * account's profile through it, as it does through the cloud's REST interface.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.friendship.TIMFriend;
import com.tencent.imsdk.friendship.TIMFriendRequest;
import com.tencent.imsdk.friendship.TIMFriendResult;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers every call from in-memory maps, posting the result through TIMManager.post, and never
 * contacts the cloud service; getUsersProfile ignores forceUpdate, unlike the Tencent IM SDK,
 * where forceUpdate decides whether profiles are fetched again from the server.
 */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private static final String CUSTOM = "Tag_Profile_Custom_";

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();
    private final Map<String, Set<String>> friends = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    synchronized TIMUserProfile profileOf(String identifier) {
        TIMUserProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new TIMUserProfile(identifier);
            profiles.put(identifier, profile);
        }
        return profile;
    }

    public synchronized void setProfile(String identifier, String nickName, String faceUrl) {
        TIMUserProfile profile = profileOf(identifier);
        profile.nickName = nickName;
        profile.faceUrl = faceUrl;
    }

    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        success(callback, profileOf(user));
    }

    public void getUsersProfile(List<String> identifiers, boolean forceUpdate,
                                TIMValueCallBack<List<TIMUserProfile>> callback) {
        List<TIMUserProfile> list = new ArrayList<>();
        for (String id : identifiers) {
            list.add(profileOf(id));
        }
        success(callback, list);
    }

    /**
     * Keys Tag_Profile_IM_Nick and Tag_Profile_IM_Image set the nickname and face url; any other
     * key goes into the custom info, without its Tag_Profile_Custom_ prefix.
     */
    public void modifySelfProfile(HashMap<String, Object> values, final TIMCallBack callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        TIMUserProfile profile = profileOf(user);
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                String key = e.getKey();
                Object value = e.getValue();
                if ("Tag_Profile_IM_Nick".equals(key)) {
                    profile.nickName = String.valueOf(value);
                } else if ("Tag_Profile_IM_Image".equals(key)) {
                    profile.faceUrl = String.valueOf(value);
                } else {
                    String name = key.startsWith(CUSTOM) ? key.substring(CUSTOM.length()) : key;
                    profile.customInfo.put(name, value instanceof byte[] ? (byte[]) value
                            : String.valueOf(value).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess();
            }
        });
    }

    public void getFriendList(TIMValueCallBack<List<TIMFriend>> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        List<TIMFriend> list = new ArrayList<>();
        synchronized (this) {
            for (String id : friendsOf(user)) {
                list.add(new TIMFriend(id));
            }
        }
        success(callback, list);
    }

    /** The request's identifier becomes a friend of the logged-in user. */
    public void addFriend(TIMFriendRequest request, TIMValueCallBack<TIMFriendResult> callback) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user.isEmpty()) {
            fail(callback, 6014, "not logged in");
            return;
        }
        synchronized (this) {
            friendsOf(user).add(request.getIdentifier());
        }
        success(callback, new TIMFriendResult(request.getIdentifier()));
    }

    private Set<String> friendsOf(String user) {
        Set<String> set = friends.get(user);
        if (set == null) {
            set = new LinkedHashSet<>();
            friends.put(user, set);
        }
        return set;
    }

    private static <T> void success(final TIMValueCallBack<T> callback, final T value) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(value);
            }
        });
    }

    private static void fail(final TIMCallBack callback, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    private static void fail(final TIMValueCallBack<?> callback, final int code, final String desc) {
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }
}
