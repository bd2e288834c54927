/*
 * Fetches and updates IM user profiles through the Tencent friendship manager, and keeps fetched
 * profiles in a static map of soft references keyed by user ID. getUserInfo looks in that map
 * first and calls back before returning on a hit. On a miss it requests that one user's profile,
 * builds a UserinfoBean, stores it and then reports it. cacheUserInfo and getCachedUserInfo read
 * and write the same map, which is a plain HashMap with no locking.
 */
package com.galmeto.im;

import com.quararen.logger.LogUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户信息
 */
public class TCUserInfoMgr {

    /**
     * Built during class initialization, so the constructor has already assigned userInfoCache
     * before the static getUserInfo can first touch it.
     */
    private static TCUserInfoMgr instance = new TCUserInfoMgr();

    private String TAG = TCUserInfoMgr.class.getName();

    /**
     * Soft references let the collector drop cached beans under memory pressure; a cleared entry
     * counts as a miss, so the next getUserInfo fetches again.
     */
    private static Map<String, SoftReference<UserinfoBean>> userInfoCache;

    private TCUserInfoMgr() {
        userInfoCache = new HashMap<String, SoftReference<UserinfoBean>>();
    }

    public static TCUserInfoMgr getInstance() {
        return instance;
    }

    public static String resolveUrl(String v, String webImageUrl) {
        // An "http" URL is rebuilt from the text after its first "com/"; one without "com/" is
        // kept as it is. A null v throws.
        if (v.startsWith("http") && v.contains("com/")) {
            return webImageUrl + "/" + v.split("com/")[1];
        } else if (v.startsWith("/")) {
            return webImageUrl + v;
        } else {
            return v;
        }
    }

    /**
     * Forwards the SDK result untouched; a null callback is allowed and the result is then
     * dropped, and nothing is cached.
     */
    public void getSelfProfile2(final TIMValueCallBack<TIMUserProfile> callback) {
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onSuccess(TIMUserProfile timUserProfiles) {
                if (callback != null) {
                    callback.onSuccess(timUserProfiles);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });

    }

    public void updateSelfProfile(String nickName, String imgPath) {
        HashMap<String, Object> values = new HashMap<String, Object>();
        // Only non-null arguments are put into the map, so passing null leaves that field out of
        // the request; with both null an empty map is sent.
        if (nickName != null) {
            values.put("Tag_Profile_IM_Nick", nickName);
        }
        if (imgPath != null) {
            values.put("Tag_Profile_IM_Image", imgPath);
        }

        // Both callbacks are empty, so the caller gets no success or failure signal, and any
        // cached bean for this user keeps its old values.
        TIMFriendshipManager.getInstance().modifySelfProfile(values, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    public static void getUserInfo(final String user, final TIMValueCallBack<UserinfoBean> callback) {
        SoftReference<UserinfoBean> cacheUser = userInfoCache.get(user);
        if (cacheUser != null && cacheUser.get() != null) {
            LogUtil.d("im--缓存获取用户信息 ");
            if (callback != null) {
                callback.onSuccess(cacheUser.get());
            }
            return;
        }

        TIMFriendshipManager.getInstance().getUsersProfile(
                Collections.singletonList(user),
                true,
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.e("getUsersProfile failed: " + code + " desc" + desc);
                        if (callback != null) {
                            callback.onError(code, desc);
                        }
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        // Building the bean and caching it both sit inside this check, so a fetch
                        // with a null callback stores nothing.
                        if (callback != null) {
                            // One ID was requested, so only the first profile is read; an empty
                            // list is reported as error code -1.
                            if (!timUserProfiles.isEmpty()) {
                                TIMUserProfile profile = timUserProfiles.get(0);
                                String faceUrl = profile.getFaceUrl();
                                // Stays "" when the profile has no custom info or no "Onuse"
                                // entry; otherwise the bytes are decoded with the platform default
                                // charset.
                                String customData = "";
                                if (profile.getCustomInfo() != null) {
                                    byte[] bytes = profile.getCustomInfo().get("Onuse");
                                    if (bytes != null) {
                                        customData = new String(bytes);
                                    }
                                }
                                LogUtil.d("im--获取用户信息 " + profile.getNickName() + " --- " + profile.getIdentifier());
                                UserinfoBean bean = new UserinfoBean(profile.getIdentifier(), faceUrl, profile.getNickName(), customData);
                                // Keyed by the requested ID, not by the identifier returned in the
                                // profile.
                                userInfoCache.put(user, new SoftReference<UserinfoBean>(bean));
                                callback.onSuccess(bean);
                            } else {
                                callback.onError(-1, "UsersProfile fetch error");
                                LogUtil.e("getUsersProfile failed:timUserProfiles.isEmpty()");
                            }
                        }
                    }
                });
    }

    /**
     * 存储用户个人信息
     *
     * @param user
     * @param value
     */
    public void cacheUserInfo(String user, SoftReference<UserinfoBean> value) {
        // The reference is stored as given; a null value or a cleared reference makes later
        // lookups behave as a miss.
        userInfoCache.put(user, value);
    }

    /**
     * Reads the map only, with no network fallback; returns null when there is no entry or its
     * bean has been collected.
     */
    public UserinfoBean getCachedUserInfo(String user) {
        SoftReference<UserinfoBean> cacheUser = userInfoCache.get(user);
        if (cacheUser != null && cacheUser.get() != null) {
            return cacheUser.get();
        } else {
            return null;
        }
    }

}
