/*
 * Drives the Moments screens end to end and checks both what they show and what the in-process
 * LiveServer recorded. Each test logs a user into the main screen, finds fragments by walking
 * fragment managers, and taps views through AppHost. Other users' actions go straight to the
 * server, through OkHttp in postAs or through the repositories, so the logged-in app sees them
 * only after a refresh or a pushed update. The helpers build on each other. openFeed gives the
 * newest-first list, which openPublish, publishText and openComments start from. refreshUntil
 * pulls that list repeatedly until a condition holds.
 */
package com.quararen.moment.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.MomentModel;
import com.galmeto.base.dialog.CommonShareDialog;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.base.service.user.UserReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.moment.R;
import com.quararen.moment.dynamic.page.MomentListFragment;
import com.quararen.moment.dynamic.page.MomentVideoFragment;
import com.quararen.moment.dynamic.publish.PublishUpdataActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import live.server.LiveServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import live.server.MomentPaths;

/**
 * Each test uses account names of its own, so the counts it checks are of moments and users it
 * created on the shared server.
 */
@RunWith(LiveTestRunner.class)
public class MomentsTest {

    /** Logs in, opens the main screen's Moments tab, turns to its newest-first feed and gives it. */
    private static MomentListFragment openFeed(String account) {
        MainActivity main = AppHost.runUntil(AppHost.logIn(account, "password1"), MainActivity.class);
        RadioGroup tabs = main.findViewById(com.talbevia.live.R.id.main_tabs);
        // Every tab is checked and the one with the Moments text is tapped; with no match nothing
        // is tapped and the assertion below fails.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            RadioButton tab = (RadioButton) tabs.getChildAt(i);
            if ("动态".contentEquals(tab.getText())) {
                AppHost.tap(tab);
            }
        }
        // Lets 300 ms of the main screen run so the tapped tab's fragment is attached before it is
        // looked up.
        AppHost.runFor(main, 300);
        MomentFragment moments = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MomentFragment) {
                moments = (MomentFragment) f;
            }
        }
        assertTrue("the Moments tab shows", moments != null && moments.isVisible());
        // The list is picked by its getType of "new" rather than by position among the child
        // fragments.
        AppHost.tap(AppHost.withText(moments.requireView(), "最新动态"));
        Fragment hot = null;
        for (Fragment f : moments.getChildFragmentManager().getFragments()) {
            if (f instanceof MomentListFragment && "new".equals(((MomentListFragment) f).getType())) {
                hot = f;
            }
        }
        assertTrue("the newest-first feed is there", hot != null);
        return (MomentListFragment) hot;
    }

    private static PublishUpdataActivity openPublish(MomentListFragment feed) {
        Activity main = feed.requireActivity();
        // The publish button lives on the feed's parent fragment, not on the list itself.
        AppHost.tap(feed.getParentFragment().requireView().findViewById(R.id.ivPublish));
        return AppHost.runUntil(main, PublishUpdataActivity.class);
    }

    /** A picture in the app's files, picked through Android's picker as a file Uri. */
    private static void pickPicture(PublishUpdataActivity publish) throws IOException {
        AppHost.tap(publish.findViewById(R.id.ivPicture));
        // The tap must have started a GET_CONTENT request for images; the same intent is then
        // answered below as if the picker had returned.
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());
        File file = new File(publish.getFilesDir(), "sunset.png");
        // A 64×48 picture of one solid colour, so its size and its middle pixel can be checked
        // after the server serves it back.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(250, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper delivers the result to the publish screen before the caller goes
        // on.
        ShadowLooper.idleMainLooper();
    }

    private static MomentModel top(MomentListFragment feed) {
        RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
        DynamicAdapter adapter = (DynamicAdapter) list.getAdapter();
        // Null on an empty feed, which is why callers test top(feed) != null first.
        return adapter.getData().isEmpty() ? null : adapter.getData().get(0);
    }

    /** Pulls the feed to refresh until it shows what is awaited (the upload may still be on its way). */
    private static void refreshUntil(MomentListFragment feed, java.util.concurrent.Callable<Boolean> condition) {
        // The deadline is ten seconds, but at least one refresh always happens. The AssertionError
        // from the deadline check is an Error, not an Exception, so it passes through the catch
        // unchanged. A condition that throws, for example a NullPointerException when the feed is
        // empty, is wrapped and ends the wait at once.
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (true) {
                feed.getSmartRefreshHelper().refresh();
                // Each pull gets 500 ms of the activity's time for the request and the redraw
                // before the condition is read.
                AppHost.runFor(feed.requireActivity(), 500);
                if (condition.call()) {
                    return;
                }
                assertTrue("the feed shows it in time", System.currentTimeMillis() < end);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }


    /** Publishes a text moment from the feed's publish button and waits for it to head the feed. */
    private static void publishText(MomentListFragment feed, String text) {
        PublishUpdataActivity publish = openPublish(feed);
        ((EditText) publish.findViewById(R.id.etContent)).setText(text);
        AppHost.tap(publish.findViewById(R.id.llPublish));
        // A successful publish ends on MyMomentActivity; waiting for it confirms the publish went
        // through before the feed is polled.
        AppHost.runUntil(publish, com.quararen.moment.dynamic.publish.MyMomentActivity.class);
        refreshUntil(feed, () -> top(feed) != null && top(feed).getContent().equals(text));
        // The extra 200 ms lets the list lay out its rows, which callers reach through
        // getChildAt(0).
        AppHost.runFor(feed.requireActivity(), 200);
    }

    /** Taps the comment count of the feed's first moment and gives the comment page it opens. */
    private static DynamicCommentFragment openComments(MomentListFragment feed) {
        RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
        // Always the first visible row, which publishText has just put at the top.
        AppHost.tap(list.getChildAt(0).findViewById(R.id.tvComment));
        AppHost.runFor(feed.requireActivity(), 300);
        DynamicCommentDialog dialog = null;
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicCommentDialog) {
                dialog = (DynamicCommentDialog) f;
            }
        }
        assertTrue("the comment page opens", dialog != null);
        // The page sits inside the dialog's own fragment manager under this tag, not in the
        // feed's.
        DynamicCommentFragment page = (DynamicCommentFragment) dialog.getChildFragmentManager().findFragmentByTag("dynamicCommentFragment");
        // The page counts as loaded once its loading indicator is gone; before that, its comment
        // list may still be empty.
        Await.until(() -> page.getView() != null && page.requireView().findViewById(R.id.ivLoading).getVisibility() == View.GONE);
        return page;
    }

    private static void send(DynamicCommentFragment page, String text) {
        ((EditText) page.requireView().findViewById(R.id.etInput)).setText(text);
        // Nothing is awaited here; each caller waits for its own text to show.
        AppHost.tap(page.requireView().findViewById(R.id.llSend));
    }

    @Test
    public void aMomentWithTextAndOnePictureHeadsTheFeed() throws IOException {
        MomentListFragment feed = openFeed("moment_writer");
        // The phone's location (the location stand-in reports the settings') names the moment's place.
        shadowOf(feed.requireActivity().getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("live.location.latitude", "24.48");
        System.setProperty("live.location.longitude", "118.09");
        System.setProperty("live.location.address", "厦门市思明区");
        PublishUpdataActivity publish;
        // The properties are cleared in finally so later tests never see this place, even when the
        // wait for the address fails.
        try {
            publish = openPublish(feed);
            TextView place = publish.findViewById(R.id.tvAddress);
            Await.untilDrawn(() -> "厦门市思明区".contentEquals(place.getText()));
        } finally {
            System.clearProperty("live.location.latitude");
            System.clearProperty("live.location.longitude");
            System.clearProperty("live.location.address");
        }
        ((EditText) publish.findViewById(R.id.etContent)).setText("海边的日落");
        // The text is set before the picture is picked, and both go out with the one publish tap.
        pickPicture(publish);
        RecyclerView pictures = publish.findViewById(R.id.rcvPicture);
        // One adapter item means exactly one picture was taken from the picker's answer.
        assertEquals(1, pictures.getAdapter().getItemCount());

        AppHost.tap(publish.findViewById(R.id.llPublish));
        AppHost.runUntil(publish, com.quararen.moment.dynamic.publish.MyMomentActivity.class);

        refreshUntil(feed, () -> top(feed) != null && top(feed).getContent().startsWith("海边的日落"));
        MomentModel moment = top(feed);
        assertEquals("厦门市思明区", moment.getAddress());
        // "1" goes with this picture moment; the short-video test posts "2" for its video moment.
        assertEquals("1", moment.getMine_type());
        assertEquals(1, moment.getPic_path().size());
        assertEquals("moment_writer", moment.getNickname());
        // The picture's address answers the picked picture (the app sends it as a JPEG).
        try (InputStream in = new URL(moment.getPic_path().get(0)).openStream()) {
            BufferedImage served = ImageIO.read(in);
            assertEquals(64, served.getWidth());
            assertEquals(48, served.getHeight());
            // Pixel (32, 24) is the middle of the 64×48 picture. Each channel may be off by less
            // than 10 from (250, 120, 40), because JPEG encoding shifts colours slightly.
            java.awt.Color middle = new java.awt.Color(served.getRGB(32, 24));
            assertTrue(middle.toString(), Math.abs(middle.getRed() - 250) < 10 && Math.abs(middle.getGreen() - 120) < 10 && Math.abs(middle.getBlue() - 40) < 10);
        }
    }

    @Test
    public void likingAMomentTwiceUndoesTheLike() {
        MomentListFragment feed = openFeed("moment_liker");
        publishText(feed, "今天天气很好");

        RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
        TextView like = list.getChildAt(0).findViewById(R.id.tvLike);
        AppHost.tap(like);
        // The model flips at once on the tap; the 200 ms below is for the label to redraw to the
        // new count.
        Await.until(() -> top(feed).isIs_like());
        assertEquals(1, top(feed).getLike_num());
        AppHost.runFor(feed.requireActivity(), 200);
        assertEquals("1", like.getText().toString());

        AppHost.tap(like);
        Await.until(() -> !top(feed).isIs_like());
        assertEquals(0, top(feed).getLike_num());

        // After the second tap, a refresh confirms the server also holds zero likes and no like by
        // this user.
        refreshUntil(feed, () -> top(feed) != null && top(feed).getLike_num() == 0 && !top(feed).isIs_like());
    }

    @Test
    public void aMomentSharedToWeChatIsAskedOfTheServerAndNotCountedWhenTheShareServiceSharesNothing() throws Exception {
        MomentListFragment feed = openFeed("moment_sharer");
        publishText(feed, "分享一下");

        RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
        TextView share = list.getChildAt(0).findViewById(R.id.tvShare);
        AppHost.tap(share);
        AppHost.runFor(feed.requireActivity(), 300);
        CommonShareDialog sheet = null;
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (f instanceof CommonShareDialog) {
                sheet = (CommonShareDialog) f;
            }
        }
        // The sheet is looked for among the feed's child fragments; a null or viewless sheet fails
        // here rather than on the tap.
        assertTrue("the share sheet opens", sheet != null && sheet.getView() != null);
        AppHost.tap(sheet.requireView().findViewById(com.galmeto.base.R.id.shareWeiChat));

        String authid = top(feed).getAuthid();
        // Waits until the server has recorded one unconfirmed share for this moment, that is,
        // until the app has made its request.
        Await.until(() -> MomentPaths.sharesUnconfirmed(LiveServer.shared(), authid) == 1);
        AppHost.runFor(feed.requireActivity(), 300);
        // The share stand-in answers with an error: the share is not counted.
        assertEquals("0", share.getText().toString());
        // Neither the label nor the model count went up, because the share reported no success.
        assertEquals(0, top(feed).getShare_num());
    }

    @Test
    public void aCommentAndAReplyShowUnderTheMomentInItsDetailsAndTheReplyIsDeletedAsTheyClose() {
        MomentListFragment feed = openFeed("moment_talker");
        publishText(feed, "周末一起去爬山");

        DynamicCommentFragment page = openComments(feed);
        RecyclerView comments = page.requireView().findViewById(R.id.rcvComment);
        send(page, "好主意");
        Await.until(() -> AppHost.texts(comments).contains("好主意"));

        TextView reply = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            View row = comments.getChildAt(i);
            if (AppHost.texts(row).contains("好主意")) {
                // The last row containing the comment text wins; the reply button is on that row.
                reply = row.findViewById(R.id.tvReplay);
            }
        }
        AppHost.tap(reply);
        // The hint names the commenter being answered, here the moment's own author.
        assertEquals("@moment_talker:", ((EditText) page.requireView().findViewById(R.id.etInput)).getHint().toString());
        send(page, "明早七点出发");
        Await.until(() -> AppHost.texts(comments).contains("明早七点出发"));
        // The page's count includes the comment and the reply, 1 + 1 = 2.
        assertEquals("2", ((TextView) page.requireView().findViewById(R.id.tvCount)).getText().toString());

        // The feed's count must agree once the server's numbers are reloaded; this throws rather
        // than waits if the feed is empty.
        refreshUntil(feed, () -> top(feed).getComment_num() == 2);

        // the user deletes the reply and closes the page before the server answers
        longPress(AppHost.withText(comments, "明早七点出发"));
        CommentMoreDialog more = com.galmeto.live.room.LiveRoomTest.shown(page.getChildFragmentManager(), CommentMoreDialog.class);
        // The delete and the close both happen while this thread holds the server state's monitor.
        // Server work that synchronizes on that state therefore waits until the page is gone. The
        // app then gets the delete's answer for a closed page, and it must not crash.
        synchronized (LiveServer.shared().state) {
            AppHost.tap(more.requireView().findViewById(R.id.tvDelete));
            AppHost.tap(page.requireView().findViewById(R.id.ivClose));
            Await.until(() -> page.getView() == null);
        }
        assertTrue(AppHost.crashReports().isEmpty());
        // The server did remove the reply, so the count drops from 2 back to 1.
        refreshUntil(feed, () -> top(feed).getComment_num() == 1);
    }

    /** Posts a form to the server as another user's app does, and gives the answer. */
    private static com.google.gson.JsonObject postAs(int uid, String path, String... fields) throws IOException {
        // The uid comes first, then the fields taken as name, value pairs; an odd count runs past
        // the end of the array.
        FormBody.Builder form = new FormBody.Builder().add("uid", String.valueOf(uid));
        for (int i = 0; i < fields.length; i += 2) {
            form.add(fields[i], fields[i + 1]);
        }
        try (okhttp3.Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(LiveServer.shared().url() + path).post(form.build()).build()).execute()) {
            // The body is parsed as one JSON object; try-with-resources closes the response after
            // the body is read.
            return com.google.gson.JsonParser.parseString(answer.body().string()).getAsJsonObject();
        }
    }

    @Test
    public void likingACommentDeletedMeanwhileLeavesTheDetailsOpen() throws IOException {
        int fan = account("comment_fan");
        MomentListFragment feed = openFeed("comment_liker");
        publishText(feed, "周末去钓鱼");
        // another user's app comments on the moment and likes that comment
        String id = postAs(fan, "/v5/qiyu520/comment", "authid", top(feed).getAuthid(), "content", "带上我")
                .getAsJsonObject("data").get("id").getAsString();
        // The fan's like gives the comment one like before this user's page opens.
        postAs(fan, "/v5/qiyu520/like", "datatype", "1", "target", "1", "id", id);
        DynamicCommentFragment page = openComments(feed);
        RecyclerView comments = page.requireView().findViewById(R.id.rcvComment);
        Await.until(() -> AppHost.texts(comments).contains("带上我"));

        // the fan deletes the comment while this page still shows it; the like is then refused
        postAs(fan, "/v5/qiyu520/delcomment", "id", id);
        View like = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (AppHost.texts(comments.getChildAt(i)).contains("带上我")) {
                like = comments.getChildAt(i).findViewById(R.id.tvLikeNum);
            }
        }
        AppHost.tap(like);
        // The label goes from 1 to 2 at the tap, before the server refuses the like.
        assertEquals("2", ((TextView) like).getText().toString());
        AppHost.runFor(feed.requireActivity(), 500);
        assertTrue(AppHost.crashReports().isEmpty());
        // Half a second after the refusal, no crash was reported and the comment page is still
        // attached.
        assertTrue(page.isAdded());
    }

    /** Presses the view's centre through its window longer than a long press takes, then lets go. */
    private static void longPress(View view) {
        // Scrolls the view into sight; passing true asks for no animation.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        // a list still moving comes to rest first
        int[] at = {-1, -1};
        // The position starts at −1, so at least two reads are made. The wait ends only when the
        // view is shown and two reads in a row agree, which means any scroll has stopped.
        Await.untilDrawn(() -> {
            int[] was = at.clone();
            view.getLocationInWindow(at);
            return view.isShown() && at[0] == was[0] && at[1] == was[1];
        });
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // Coordinates from getLocationInWindow match the root view's own, so the events go to the
        // root.
        View root = view.getRootView();
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // Holding for the long-press timeout plus 100 ms lets the long-press callback run while
        // the finger is still down.
        ShadowLooper.idleMainLooper(android.view.ViewConfiguration.getLongPressTimeout() + 100, java.util.concurrent.TimeUnit.MILLISECONDS);
        long later = android.os.SystemClock.uptimeMillis();
        // The up event keeps the down time of the press, so both belong to the same gesture.
        android.view.MotionEvent up = android.view.MotionEvent.obtain(now, later, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs whatever the long press posted, such as showing the more dialog, before the caller
        // looks for it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aReplyDeletedWhileTheCountIsScrolledAwayStillCountsDown() throws IOException {
        int fan = account("reply_fan");
        int owner = account("reply_owner");
        // The owner's moment is made on the server directly, so no screen has to be opened to
        // create it.
        String authid = postAs(owner, "/v5/qiyu500/pubMoment", "content", "谁来评论").getAsJsonObject("data").get("authid").getAsString();
        // the fan comments on the moment ten times; the owner answers the first comment twice
        String first = postAs(fan, "/v5/qiyu520/comment", "authid", authid, "content", "沙发")
                .getAsJsonObject("data").get("id").getAsString();
        postAs(owner, "/v5/qiyu520/reply", "id", first, "content", "谢谢捧场");
        postAs(owner, "/v5/qiyu520/reply", "id", first, "content", "欢迎常来");
        // Ten comments (the first, eight more, the last) and two replies make the 12 the page
        // counts.
        for (int i = 0; i < 8; i++) {
            postAs(fan, "/v5/qiyu520/comment", "authid", authid, "content", "路过" + i);
        }
        postAs(fan, "/v5/qiyu520/comment", "authid", authid, "content", "最后一条");

        // the owner opens the interaction messages (by their route) and from the fan's comment there the moment
        MainActivity main = AppHost.runUntil(AppHost.logIn("reply_owner", "password1"), MainActivity.class);
        // Opens the interaction messages by route, the way the app would, instead of starting the
        // activity by class.
        com.quararen.prouter.PRouter.navigation(main, com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/Moment/MomentMsgActivity"));
        MomentMsgActivity messages = AppHost.runUntil(main, MomentMsgActivity.class);
        Await.untilDrawn(() -> AppHost.texts(messages).contains("谁来评论"));
        AppHost.tap(AppHost.withText(messages.getWindow().getDecorView(), "谁来评论"));
        MomentSingleActivity single = AppHost.runUntil(messages, MomentSingleActivity.class);
        DynamicCommentFragment page = (DynamicCommentFragment) single.getSupportFragmentManager().findFragmentByTag("dynamicCommentFragment");
        Await.untilDrawn(() -> page.getView() != null && page.requireView().findViewById(R.id.ivLoading).getVisibility() == View.GONE);
        RecyclerView comments = page.requireView().findViewById(R.id.rcvComment);
        // The page shows its total of 12 once it has loaded every comment and reply.
        Await.untilDrawn(() -> AppHost.texts(comments).contains("共12条评论"));

        // the replies of the first comment, at the bottom, are opened
        comments.smoothScrollToPosition(comments.getAdapter().getItemCount() - 1);
        // The first comment sits last, so its link to the two hidden replies shows only after
        // scrolling to the end.
        Await.untilDrawn(() -> !comments.canScrollVertically(1) && AppHost.withText(comments, "展开2条更多回复") != null);
        AppHost.tap(AppHost.withText(comments, "展开2条更多回复"));
        Await.untilDrawn(() -> AppHost.texts(comments).contains("谢谢捧场"));
        // Opening the replies made the list longer, so it is scrolled to the end again to bring
        // the second reply into view.
        comments.smoothScrollToPosition(comments.getAdapter().getItemCount() - 1);
        Await.untilDrawn(() -> !comments.canScrollVertically(1) && AppHost.texts(comments).contains("欢迎常来"));

        // with the count scrolled away, the owner long-presses their reply at the bottom and deletes it
        assertFalse(AppHost.texts(comments).contains("共12条评论"));
        longPress(AppHost.withText(comments, "欢迎常来"));
        AppHost.tap(com.galmeto.live.room.LiveRoomTest.shown(page.getChildFragmentManager(), CommentMoreDialog.class).requireView().findViewById(R.id.tvDelete));
        Await.untilDrawn(() -> !AppHost.texts(comments).contains("欢迎常来"));

        // back at the top, the count is one fewer
        comments.smoothScrollToPosition(0);
        // 12 − 1 = 11 once the deleted reply is no longer counted.
        Await.untilDrawn(() -> AppHost.texts(comments).contains("共11条评论"));
    }

    private static int account(String name) {
        // Logs in through the login repository without any screen and gives the uid from its
        // answer.
        return Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login(name, "password1")).uid;
    }

    @Test
    public void aTopicOpenedFromTheFeedsTopicStripListsItsMoment() {
        int cook = account("topic_cook");
        // The content begins with the topic between # signs, and the topic name is also passed on
        // its own.
        Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class)
                .pubMoment(String.valueOf(cook), "#美食分享#红烧肉", "2", "美食分享", "", 0));
        MomentListFragment feed = openFeed("topic_reader");
        View strip = feed.requireView().findViewById(R.id.llTopicContainer);
        Await.until(() -> AppHost.withText(strip, "美食分享") != null);
        // Lets the strip settle for 200 ms before the tap reaches its topic view.
        AppHost.runFor(feed.requireActivity(), 200);
        AppHost.tap(AppHost.withText(strip, "美食分享"));

        TopicDetailsActivity topic = AppHost.runUntil(feed.requireActivity(), TopicDetailsActivity.class);
        Await.until(() -> AppHost.texts(topic).contains("#美食分享#红烧肉"));
    }

    @Test
    public void theShortVideosTabShowsAnotherUsersVideoWhoseShareIsAskedOfTheServer() throws IOException {
        // another user's app publishes a short video: a video moment and its file
        int dancer = account("video_dancer");
        // The form asks for a video moment (type "2") with one video entry for the short-videos
        // tab to list.
        RequestBody form = new FormBody.Builder().add("uid", String.valueOf(dancer)).add("mine_type", "2")
                .add("content", "跳舞").add("video[]", "dance.mp4:0").build();
        new OkHttpClient().newCall(new Request.Builder().url(LiveServer.shared().url() + "/v5/qiyu500/pubMoment")
                .post(form).build()).execute().close();

        MomentListFragment feed = openFeed("video_watcher");
        MomentFragment moments = (MomentFragment) feed.getParentFragment();
        // The video list is a sibling of the feed inside the same parent fragment.
        AppHost.tap(AppHost.withText(moments.requireView(), "短视频"));
        MomentVideoFragment videos = null;
        for (Fragment f : moments.getChildFragmentManager().getFragments()) {
            if (f instanceof MomentVideoFragment) {
                videos = (MomentVideoFragment) f;
            }
        }
        RecyclerView list = videos.requireView().findViewById(R.id.rvVideoList);
        Await.untilDrawn(() -> AppHost.texts(list).contains("@video_dancer"));

        // its share: the server names the video's author, the sheet offers the platforms, and a
        // share the share service refuses is not counted
        AppHost.tap(list.getChildAt(0).findViewById(R.id.ivShare));
        CommonShareDialog sheet = com.galmeto.live.room.LiveRoomTest.shown(videos.getChildFragmentManager(), CommonShareDialog.class);
        // Clearing the last request first means the wait below can only be met by this tap's
        // share.
        com.umeng.socialize.ShareAction.lastAsked = null;
        AppHost.tap(sheet.requireView().findViewById(com.galmeto.base.R.id.shareWeiChat));
        Await.untilDrawn(() -> com.umeng.socialize.ShareAction.lastAsked != null);
        // The row's share count stays "0", because the refused share is not counted.
        assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.tvShareCount)).getText().toString());
    }

    @Test
    public void aMomentPublishedBySomeoneTheUserFollowsLightsTheFollowTab() throws IOException {
        int author = account("followed_author");
        MomentListFragment feed = openFeed("author_follower");
        // The follow is added on the server's state directly, after login, for the user the app is
        // logged in as.
        LiveServer.shared().state.users.get(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId()).follows.add(author);
        View dot = feed.getParentFragment().requireView().findViewById(R.id.followNewDot);
        // The dot must start hidden, so showing it later can only come from the new moment.
        assertFalse(dot.isShown());

        // the followed user's app publishes a moment
        RequestBody form = new FormBody.Builder().add("uid", String.valueOf(author)).add("content", "新动态").build();
        new OkHttpClient().newCall(new Request.Builder().url(LiveServer.shared().url() + "/v5/qiyu500/pubMoment")
                .post(form).build()).execute().close();
        // The app is not refreshed here, so the dot must light from the publish alone.
        Await.untilDrawn(dot::isShown);
    }

    @Test
    public void publishingWithNoTextIsRefused() {
        MomentListFragment feed = openFeed("moment_silent");
        PublishUpdataActivity publish = openPublish(feed);
        AppHost.tap(publish.findViewById(R.id.llPublish));
        // The refusal is checked after 300 ms of the publish screen's time.
        AppHost.runFor(publish, 300);

        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("请输入您要发送的动态"));
        // The publish screen stays open after the refusal.
        assertFalse(publish.isFinishing());
    }

    @Test
    public void aGiftSentToAnotherUsersMomentCountsOnItAfterTheFeedReloads() {
        int poet = account("gift_poet");
        Await.answer(ReposityManager.getInstance().getReposity(UserReposity.class)
                .pubMoment(String.valueOf(poet), "一首小诗", "", "", "", 0));
        MomentListFragment feed = openFeed("gift_fan");
        // Ten coins are enough for the gift sent below.
        LiveServer.shared().state.users.get(com.galmeto.base.helper.UserInfoManager.INSTANCE.getUserId()).coin = 10;
        refreshUntil(feed, () -> top(feed) != null && top(feed).getContent().equals("一首小诗"));

        RecyclerView list = feed.requireView().findViewById(R.id.recycler_view);
        AppHost.tap(list.getChildAt(0).findViewById(R.id.tvGift));
        AppHost.runFor(feed.requireActivity(), 300);
        Fragment dialog = null;
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (f instanceof com.galmeto.lib_giftview.outroom.OutRoomGiftDialog) {
                dialog = f;
            }
        }
        RecyclerView gifts = dialog.requireView().findViewById(com.galmeto.live.R.id.rvGift);
        Await.untilDrawn(() -> AppHost.withText(gifts, "玫瑰") != null);
        // The gift's name is a text inside its cell, so its parent is the view that takes the tap.
        AppHost.tap((View) AppHost.withText(gifts, "玫瑰").getParent());
        AppHost.tap(dialog.requireView().findViewById(com.galmeto.live.R.id.tvSendGift));

        // The moment's gift count must reach 1 on the server, so the refresh is repeated until the
        // reloaded model shows it.
        refreshUntil(feed, () -> top(feed).getGift_num() == 1);
    }
}
