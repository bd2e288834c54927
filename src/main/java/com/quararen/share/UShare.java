/*
 * Wraps the Umeng share SDK behind the app's own Platform, UShareEntity and listener types. init
 * must run first: it keeps the application context and, once the user has agreed, registers the
 * app key and the WeChat and QQ keys. share, authorize, clearAuth and b each turn a Platform into
 * a SHARE_MEDIA through media and adapt the app's listener to the SDK's. Sign-in results arrive as
 * a ULoginBean built by bean. The host activity must pass its onActivityResult through so the SDK
 * can finish sign-in and share flows.
 */
package com.quararen.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

/** Sharing and platform sign-in, on the Umeng share service. */
public final class UShare {

    /**
     * Set only by init, and onActivityResult reads it, so calling that before init passes a null
     * context to UMShareAPI.get.
     */
    private static Context appContext;

    private UShare() {
    }

    public static void init(Context context, ShareConfig config) {
        // Treats the privacy terms as accepted, so this always does the full initialisation.
        init(context, config, true);
    }

    /**
     * @param agreed whether the user has accepted the privacy terms; before that the service is
     *               only pre-initialised.
     */
    public static void init(Context context, ShareConfig config, boolean agreed) {
        // Stored even when not agreed, so onActivityResult has a context after a
        // pre-initialisation alone.
        appContext = context.getApplicationContext();
        // Before consent only preInit runs and no platform keys are set. A later call with agreed
        // true runs UMConfigure.init and sets the keys.
        if (!agreed) {
            UMConfigure.preInit(context, config.getAppKey(), config.getChannel());
            return;
        }
        UMConfigure.init(context, config.getAppKey(), config.getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, null);
        PlatformConfig.setWeixin(config.getWeChatId(), config.getWeChatSecret());
        PlatformConfig.setQQZone(config.getQqId(), config.getQqKey());
    }

    /** Shares a link (url) with its title, description and image, or else the image and text. */
    public static void share(Activity activity, UShareEntity entity, UShareListener listener) {
        final Platform platform = entity.getPlatform();
        ShareAction action = new ShareAction(activity).setPlatform(media(platform));
        // A null or empty imageUrl gives no image. With a url the share is a web card carrying
        // title, description and the image as thumbnail. Without a url the image alone is the
        // media, and title and description are not used. Examples: url and imageUrl set gives a
        // UMWeb with a thumb; only imageUrl gives a UMImage; neither gives plain text, if content
        // is set.
        UMImage image = TextUtils.isEmpty(entity.getImageUrl())
                ? null : new UMImage(activity, entity.getImageUrl());
        if (!TextUtils.isEmpty(entity.getUrl())) {
            UMWeb web = new UMWeb(entity.getUrl());
            web.setTitle(entity.getTitle());
            web.setDescription(entity.getDescription());
            if (image != null) {
                web.setThumb(image);
            }
            action.withMedia(web);
        } else if (image != null) {
            action.withMedia(image);
        }
        if (!TextUtils.isEmpty(entity.getContent())) {
            action.withText(entity.getContent());
        }
        if (listener != null) {
            // Each callback reports the Platform captured from the entity, not the SDK's media
            // argument, so the listener receives the app's own enum.
            action.setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA media) {
                    listener.onStart(platform);
                }

                @Override
                public void onResult(SHARE_MEDIA media) {
                    listener.onResult(platform);
                }

                @Override
                public void onError(SHARE_MEDIA media, Throwable throwable) {
                    listener.onError(platform, throwable);
                }

                @Override
                public void onCancel(SHARE_MEDIA media) {
                    listener.onCancel(platform);
                }
            });
        }
        action.share();
    }

    /** Whether the platform's app is installed. */
    public static boolean a(Activity activity, Platform platform) {
        return UMShareAPI.get(activity).isInstall(activity, media(platform));
    }

    /** Signs in with the platform. */
    public static void authorize(Context context, Platform platform, UAuthListener listener) {
        UMShareAPI.get(context).doOauthVerify(context, media(platform), auth(listener));
    }

    /** Drops the platform's sign-in, so the next one asks the user again. */
    public static void clearAuth(Context context, Platform platform, UAuthListener listener) {
        UMShareAPI.get(context).deleteOauth(context, media(platform), auth(listener));
    }

    /** The signed-in user's name, avatar and ids. */
    public static void b(Context context, Platform platform, UAuthListener listener) {
        UMShareAPI.get(context).getPlatformInfo(context, media(platform), auth(listener));
    }

    /** Hands a platform's sign-in or share answer back to the service. */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(appContext).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the app's Platform to the SDK's SHARE_MEDIA; every value other than the four listed
     * falls to FACEBOOK.
     */
    private static SHARE_MEDIA media(Platform platform) {
        switch (platform) {
            case Wechat:
                return SHARE_MEDIA.WEIXIN;
            case Wechat_Circle:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case QQ:
                return SHARE_MEDIA.QQ;
            case QZONE:
                return SHARE_MEDIA.QZONE;
            default:
                return SHARE_MEDIA.FACEBOOK;
        }
    }

    /**
     * A null listener gives a null SDK listener. A cancelled sign-in reaches the app as onError
     * with code 0 and the text "canceled", so that code and text are what mark a cancel.
     */
    private static UMAuthListener auth(final UAuthListener listener) {
        if (listener == null) {
            return null;
        }
        return new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA media, Map<String, String> data) {
                listener.a(bean(media, data));
            }

            @Override
            public void onError(SHARE_MEDIA media, int code, Throwable throwable) {
                listener.onError(code, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA media) {
                listener.onError(0, "canceled");
            }
        };
    }

    /**
     * Copies uid, name, iconurl and gender into uid, g, h and i, with null where the map lacks a
     * key. Then it adds one platform id: openid into a for QQ and QZONE, uid again into b for
     * FACEBOOK, and unionid into c for any other platform.
     */
    private static ULoginBean bean(SHARE_MEDIA media, Map<String, String> data) {
        ULoginBean bean = new ULoginBean();
        bean.uid = data.get("uid");
        bean.g = data.get("name");
        bean.h = data.get("iconurl");
        bean.i = data.get("gender");
        if (media == SHARE_MEDIA.QQ || media == SHARE_MEDIA.QZONE) {
            bean.a = data.get("openid");
        } else if (media == SHARE_MEDIA.FACEBOOK) {
            bean.b = data.get("uid");
        } else {
            bean.c = data.get("unionid");
        }
        return bean;
    }
}
