package com.ralvotra.live;

import com.bumptech.glide.Glide;
import com.calrovel.live.silent.BannedChatHelper;
import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.base.utils.Utility;
import com.quararen.renovace2.Renovace;
import com.quararen.ut.ClickUtil;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupSystemElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowMediaPlayer;

import live.server.LiveServer;

/**
 * Runs a test under Robolectric with stubs/server on localhost: the app's host setting points at
 * it before the Application starts, and tests reach the same server through LiveServer.shared().
 * Each test starts with a fresh Glide, built on its own Application. The earlier test's Glide is let go,
 * not shut: a request that a view of that test left behind may still reach it. The activities a test
 * started end with it, and so do its requests. The server's room messages, the profiles of its
 * accounts and its guilds' groups reach the app through the IM stand-in, as the real server's go
 * through the IM cloud.
 */
public class LiveTestRunner extends RobolectricTestRunner {

    public LiveTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty(EnvironmentConfig.HOST_SETTING, LiveServer.shared().url());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("live.server")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshApp.class;
    }

    public static class FreshApp extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            try {
                Field glide = Glide.class.getDeclaredField("glide");
                glide.setAccessible(true);
                glide.set(null, null);
                // The tap guards keep the clock time of the last tap; each test's clock starts
                // anew, as a fresh app's would, so they start with no tap.
                Field tapped = Utility.class.getDeclaredField("lastClickTime");
                tapped.setAccessible(true);
                tapped.set(null, 0L);
                Utility.resetCheckFast30Click();
                tapped = ClickUtil.class.getDeclaredField("lastClickTime");
                tapped.setAccessible(true);
                tapped.set(null, Long.MIN_VALUE / 2);
                // A chat mute that an earlier test's app counted down ends with that app.
                BannedChatHelper banned = BannedChatHelper.Companion.getInstance();
                banned.cancelTimer();
                Field forbidden = BannedChatHelper.class.getDeclaredField("isForbidden");
                forbidden.setAccessible(true);
                forbidden.set(banned, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.beforeTest(method);
            LiveServer.shared().joinIm(new LiveServer.ImCloud() {
                @Override
                public void toGroup(String group, String sender, String json) {
                    TIMManager.getInstance().deliver(TIMConversationType.Group, group, custom(sender, json));
                }

                @Override
                public void toUser(String receiver, String sender, String json) {
                    TIMManager.getInstance().deliverTo(sender, TIMConversationType.C2C, receiver, custom(sender, json));
                    TIMManager.getInstance().deliverTo(receiver, TIMConversationType.C2C, sender, custom(sender, json));
                }

                @Override
                public void systemToGroup(String group, String userData) {
                    TIMManager.getInstance().deliver(TIMConversationType.System, group, system(group, userData));
                }

                @Override
                public void systemToMembers(String group, java.util.List<String> members, String userData) {
                    for (String member : members) {
                        TIMManager.getInstance().deliverTo(member, TIMConversationType.System, group, system(group, userData));
                    }
                }

                /** A group system notice (custom info), userData as its user data. */
                private TIMMessage system(String group, String userData) {
                    TIMMessage message = new TIMMessage();
                    message.addElement(new TIMGroupSystemElem(group, TIMGroupSystemElemType.TIM_GROUP_SYSTEM_CUSTOM_INFO,
                            "", userData.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                    return message;
                }

                /** A custom message from sender, the app's JSON as its data. */
                private TIMMessage custom(String sender, String json) {
                    TIMCustomElem elem = new TIMCustomElem();
                    elem.setData(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                    TIMMessage message = new TIMMessage();
                    message.addElement(elem);
                    message.setSender(sender);
                    return message;
                }

                @Override
                public void profile(String identifier, String nickname, String face) {
                    TIMFriendshipManager.getInstance().setProfile(identifier, nickname, face);
                }

                @Override
                public void group(String group, String name, String owner) {
                    TIMGroupManager.getInstance().putGroup(group, name, owner);
                }

                @Override
                public void member(String group, String member, boolean in) {
                    TIMGroupManager.getInstance().putMember(group, member, in);
                }

                @Override
                public void dismiss(String group) {
                    TIMGroupManager.getInstance().dismiss(group);
                }
            });
            // The games' and the flower field's sounds play through MediaPlayer, a device: each
            // sound is given a length.
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        }

        @Override
        public void afterTest(Method method) {
            AppHost.closeAll();
            // The test ends when the requests it started are answered: an answer that came later
            // would be handed to the next test's app (a user's info after its log-in check).
            okhttp3.Dispatcher calls = Renovace.getClient().dispatcher();
            long end = System.currentTimeMillis() + 10_000;
            try {
                while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                    Thread.sleep(50);
                }
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            super.afterTest(method);
        }
    }
}
