/*
 * Covers the Me tab's achievement medals and the VIP/noble screen. The app is driven through taps,
 * and the live server's user records are checked against what the app sent. medalButton finds a
 * medal's status button across the achievement fragments. webViews walks a view tree collecting
 * WebViews, so tests can read the URLs the VIP pages load and call their JavaScript bridge. Server
 * fields such as follows, watched, vipLevel, coin and paidOrders are set around login and read
 * afterwards to prove the app's requests.
 */
package com.galmeto.moudule.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galmeto.base.bean.AchievementModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.user.UserReposity;
import com.galmeto.moudule.user.achievement.AchievementFragment;
import com.galmeto.moudule.user.achievement.MyAchievementActivity;
import com.galmeto.moudule.user.vip.VipNobleActivity;
import com.galmeto.moudule.user.vip.VipNobleViewModel;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.server.LiveServer;
import live.server.State;
import web.WebActivityTest;

/** The Me tab's achievements (medals, wearing one) and VIP/noble pages. */
@RunWith(LiveTestRunner.class)
public class AchievementAndVipTest {

    /** The row's status button of the medal shown on the achievement pages. */
    private static TextView medalButton(MyAchievementActivity page, String medal) {
        // Checks every attached AchievementFragment that has a view. The user and anchor medal
        // pages are separate fragments, and either may hold the medal's row.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof AchievementFragment && f.getView() != null) {
                RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
                // AppHost.withText returns the view showing the medal's name, which can sit deep
                // inside the row's layout.
                View row = AppHost.withText(list, medal);
                if (row != null) {
                    // Climbs the parents until the next one is the list, so row ends as the
                    // RecyclerView's item view. The status tip is then looked up in that whole
                    // row, not only in the child showing the name.
                    while (row.getParent() != list) {
                        row = (View) row.getParent();
                    }
                    return row.findViewById(R.id.tvStatusTip);
                }
            }
        }
        // Null when no fragment has bound the medal's row yet. Callers poll until the result is
        // non-null.
        return null;
    }

    @Test
    public void wearingAMedalTheUserHoldsMarksItWornOnThePageAndTheServer() {
        State.User followed = LiveServer.shared().state.createUser("medal_followed1", "password1");
        MainActivity main = UserPagesTest.openMeTab("medal_user1");
        // The user follows someone: the medal 关注达人 (follow one user) is held.
        UserPagesTest.serverUser(UserInfoManager.INSTANCE.getUserId()).follows.add(followed.uid);

        MyAchievementActivity page = UserPagesTest.tap(main, R.id.llAchievement, MyAchievementActivity.class);
        // Each page's first row: a medal held (user page) and one not held (anchor page).
        Await.untilDrawn(() -> medalButton(page, "关注达人") != null && medalButton(page, "人气主播") != null);
        // 佩戴 marks a held medal that can be worn, and 未获得 marks one not held.
        assertEquals("佩戴", medalButton(page, "关注达人").getText().toString());
        assertEquals("未获得", medalButton(page, "人气主播").getText().toString());

        // Switches to the user tab first, so the button tapped is the user page's row.
        AppHost.tap(page.findViewById(R.id.rbUser));
        AppHost.tap(medalButton(page, "关注达人"));
        Await.untilDrawn(() -> "取下".contentEquals(medalButton(page, "关注达人").getText()));
        // Reads the achievement back through the app's own repository. onuse "follow" confirms the
        // server recorded the worn medal.
        AchievementModel held = Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class)
                .getAchievement(String.valueOf(UserInfoManager.INSTANCE.getUserId())));
        assertEquals("follow", held.getOnuse());
    }

    @Test
    public void aViewerWhoseWatchingReachesTheWatchMedalsHoursInARoomGetsTheMedal() {
        com.galmeto.live.room.LiveRoomTest.anchorLive("medal_anchor2", "");
        // ten seconds short of the medal's 200 hours watched, which the login gives the room
        LiveServer.shared().state.createUser("medal_viewer2", "password1").watched = 200 * 3600 - 10;
        com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment screen = com.galmeto.live.room.LiveRoomTest
                .joinedRoomScreen("medal_anchor2", "medal_viewer2");

        // ten seconds on, a second counted a tick, the room tells the server and offers the
        // achievements, where the medal is held
        for (int second = 0; second < 10; second++) {
            // Idles the main looper one second per pass, ten times. A per-second tick then runs
            // ten separate times instead of once for a single ten-second jump.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        com.galmeto.base.dialog.CommonTipDialog tip = com.galmeto.live.room.LiveRoomTest.shown(
                screen.getSupportFM(), com.galmeto.base.dialog.CommonTipDialog.class);
        // Confirming the tip dialog is what opens MyAchievementActivity from the room.
        AppHost.tap(tip.requireView().findViewById(R.id.btnConfirm));
        MyAchievementActivity page = AppHost.runUntil(screen.requireActivity(), MyAchievementActivity.class);
        AppHost.tap(page.findViewById(R.id.rbUser));
        Await.untilDrawn(() -> {
            for (Fragment f : page.getSupportFragmentManager().getFragments()) {
                if (f instanceof AchievementFragment && f.getView() != null) {
                    RecyclerView list = f.requireView().findViewById(R.id.recycler_view);
                    // Each poll scrolls every list to its last item, because a RecyclerView only
                    // binds rows near the screen and the watch medal may be far down. Math.max
                    // keeps the position at 0 for an empty list, where count - 1 would be -1.
                    list.scrollToPosition(Math.max(0, list.getAdapter().getItemCount() - 1));
                }
            }
            return medalButton(page, "资深观众") != null;
        });
        assertEquals("佩戴", medalButton(page, "资深观众").getText().toString());
    }

    /**
     * Depth-first walk that appends every WebView under view to found and returns that same list.
     * A WebView's own children are not searched.
     */
    private static List<WebView> webViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                webViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void aNobleOpensTheVipPageOnTheNobleTabAndItsPurchasePageBuysNothing() throws Exception {
        State.User noble = LiveServer.shared().state.createUser("vip_user1", "password1");
        // Set before login, so the app reads level 3 from the server from the start.
        noble.vipLevel = 3;
        MainActivity main = UserPagesTest.openMeTab("vip_user1");

        VipNobleActivity vip = UserPagesTest.tap(main, R.id.llAristocratic, VipNobleActivity.class);
        // The noble user lands on pager item 1, the noble tab, instead of item 0.
        assertEquals(1, ((ViewPager) vip.findViewById(R.id.vpVipNoble)).getCurrentItem());
        VipNobleViewModel model = new ViewModelProvider(vip).get(VipNobleViewModel.class);
        Await.until(() -> model.getViphonorModel() != null);
        // The view model holds the VIP level as the string "3", matching the server's level.
        assertEquals("3", model.getViphonorModel().getVip().getVip_level());

        List<String> urls = new ArrayList<>();
        // Rebuilds the URL list on each poll until exactly two WebViews have loaded a page.
        // Clearing it stops entries from an earlier pass from being counted twice.
        Await.untilDrawn(() -> {
            urls.clear();
            for (WebView web : webViews(vip.getWindow().getDecorView(), new ArrayList<>())) {
                if (shadowOf(web).getLastLoadedUrl() != null) {
                    urls.add(shadowOf(web).getLastLoadedUrl());
                }
            }
            return urls.size() == 2;
        });
        String member = null;
        for (String url : urls) {
            // The noble page's URL must carry viplevel=1. Any other URL is taken to be the member
            // page.
            if (url.contains("/func/noble?")) {
                assertTrue(url, url.contains("viplevel=1"));
            } else {
                member = url;
            }
        }
        // The member page's purchase (a pay page): its button closes the VIP screen, nothing is bought.
        assertTrue(String.valueOf(member), member != null && member.contains("/func/vip?"));
        // Reads the member page's HTML and captures the first appInterface.<name>() call, the
        // bridge method its button calls.
        Matcher call = Pattern.compile("appInterface\\.(\\w+)\\(\\)").matcher(WebActivityTest.read(member));
        assertTrue(call.find());
        for (WebView web : webViews(vip.getWindow().getDecorView(), new ArrayList<>())) {
            if (member.equals(shadowOf(web).getLastLoadedUrl())) {
                // The test mimics the button. It calls that method by reflection on the object
                // registered as "appInterface" in the WebView showing the member page.
                // setAccessible lets the call work even when the bridge class is not public.
                Object bridge = shadowOf(web).getJavascriptInterface("appInterface");
                java.lang.reflect.Method close = bridge.getClass().getMethod(call.group(1));
                close.setAccessible(true);
                close.invoke(bridge);
            }
        }
        // The screen closing, with vipLevel still 3 and no paid orders, shows the button only
        // closed the screen.
        Await.until(vip::isFinishing);
        assertEquals(3, noble.vipLevel);
        assertEquals(0, noble.paidOrders);
    }

    @Test
    public void aNobleClaimsTheDaysCoinsOnceFromTheNoblePage() throws Exception {
        State.User noble = LiveServer.shared().state.createUser("vip_claim_user", "password1");
        noble.vipLevel = 2;
        MainActivity main = UserPagesTest.openMeTab("vip_claim_user");
        View claim = main.findViewById(R.id.ivGetCoin);
        // The coin-claim icon on the Me tab shows while the noble's daily coins are still
        // unclaimed.
        Await.until(() -> claim.getVisibility() == View.VISIBLE);

        VipNobleActivity vip = UserPagesTest.tap(main, R.id.llAristocratic, VipNobleActivity.class);
        // Main is paused while the VIP screen is on top and resumed after it finishes. The test
        // expects the claim icon to be hidden once main resumes.
        AppHost.pause(main);
        // A one-element array lets the polling lambda store the WebView it finds.
        WebView[] page = new WebView[1];
        Await.untilDrawn(() -> {
            for (WebView web : webViews(vip.getWindow().getDecorView(), new ArrayList<>())) {
                if (String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("/func/noble?")) {
                    page[0] = web;
                }
            }
            return page[0] != null;
        });
        // press returns the HTTP status of the page's request. The first claim answers 200 and
        // credits 200 coins.
        assertEquals(200, WebActivityTest.press(shadowOf(page[0]), "领取贵族金币"));
        assertEquals(200, noble.coin);
        // the day's coins are paid once
        assertNotEquals(200, WebActivityTest.press(shadowOf(page[0]), "领取贵族金币"));
        assertEquals(200, noble.coin);

        vip.finish();
        AppHost.resume(main);
        Await.until(() -> claim.getVisibility() == View.GONE);
    }
}
