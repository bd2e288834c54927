/*
 * Walks a viewer through the room's more menu into the daily-task dialog and claims the
 * phone-binding task, checking the balance held in server state. claimablePage builds the room and
 * a viewer with a cellphone set, enters, and waits until that task's button reads 领取; button then
 * finds any task's status button by its title. One test claims from the list and expects 50 coins
 * once; the other claims through the repository first, so the tap must be refused with a toast and
 * no second payment.
 */
package com.galmeto.live.room.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.DailyTask;
import com.galmeto.base.service.room.RoomReposity;
import com.galmeto.live.R;
import com.galmeto.live.room.LiveRoomTest;
import com.galmeto.live.room.ViewerActivity.ViewerLiveRoomFragment;
import com.galmeto.live.room.fragment.DaliyTaskFragment;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowChoreographer;

import io.reactivex.observers.TestObserver;
import live.server.LiveServer;
import live.server.State;

/** The room's daily tasks (more menu, then 日常任务): a finished task's reward is claimed once. */
@RunWith(LiveTestRunner.class)
public class DailyTasksTest {

    /**
     * Pausing the Choreographer keeps animation frames from running while each test drives the
     * room.
     */
    @Before
    public void pauseRoomAnimations() {
        ShadowChoreographer.setPaused(true);
    }

    /** A viewer who has bound a phone (the one-time task 绑定手机号 is finished), in the anchor's room. */
    private static State.User phoneBoundViewer(String anchor, String viewer) {
        // Opens the anchor's room first, through LiveRoomTest's helper.
        LiveRoomTest.anchorLive(anchor, "");
        State.User user = LiveServer.shared().state.createUser(viewer, "password1");
        // Set in server state before the viewer logs in, so the task list fetched on entry already
        // sees the phone.
        user.cellphone = "13800000001";
        return user;
    }

    /** Opens the room's more menu and its tasks; gives the task page that lists the task. */
    private static DaliyTaskFragment taskPage(ViewerLiveRoomFragment screen, String task) {
        // The more icon opens RoomMoreDialog, whose task entry opens DailyTasksDialog; both are
        // children of the room screen.
        AppHost.tap(screen.requireView().findViewById(R.id.ivMore));
        View entry = LiveRoomTest.shown(screen.getChildFragmentManager(), RoomMoreDialog.class)
                .requireView().findViewById(R.id.rlTask);
        AppHost.tap(entry);
        DailyTasksDialog tasks = LiveRoomTest.shown(screen.getChildFragmentManager(), DailyTasksDialog.class);
        // The dialog hosts task pages as child fragments; the one-element array carries the
        // matching page out of the wait lambda.
        DaliyTaskFragment[] page = {null};
        Await.untilDrawn(() -> {
            for (Fragment f : tasks.getChildFragmentManager().getFragments()) {
                // A page is taken only when its view exists and its list has drawn a row with the
                // task's title; other pages are skipped.
                if (f instanceof DaliyTaskFragment && f.getView() != null
                        && AppHost.withText(f.requireView().findViewById(R.id.recyTasks), task) != null) {
                    page[0] = (DaliyTaskFragment) f;
                    return true;
                }
            }
            return false;
        });
        return page[0];
    }

    /** The phone-bound viewer's task page in the anchor's room, once 绑定手机号 is claimable there. */
    private static DaliyTaskFragment claimablePage(String anchor, String viewer) {
        phoneBoundViewer(anchor, viewer);
        ViewerLiveRoomFragment screen = LiveRoomTest.joinedRoomScreen(anchor, viewer);
        DaliyTaskFragment page = taskPage(screen, "绑定手机号");
        // The button reads 领取 only once the task's state has loaded, so callers start from a
        // claimable button.
        Await.untilDrawn(() -> "领取".contentEquals(button(page, "绑定手机号").getText()));
        return page;
    }

    /** The button of the task's row. */
    private static TextView button(DaliyTaskFragment page, String task) {
        RecyclerView list = page.requireView().findViewById(R.id.recyTasks);
        // Climbs from the title's view to the list's direct child, the whole row, then takes its
        // status button; the title must be in the list, or row is null.
        View row = AppHost.withText(list, task);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.btnStatus);
    }

    /**
     * Claiming from the list pays 50 coins once, turns the button to 已领取 and opens the reward
     * dialog showing 金币+50.
     */
    @Test
    public void aFinishedTaskIsClaimedFromTheRoomsTaskListAndItsCoinsGoToTheBalance() {
        DaliyTaskFragment page = claimablePage("task_anchor1", "task_viewer1");
        // The server's own user object, so coin changes are read without a request.
        State.User viewer = LiveServer.shared().state.accounts.get("task_viewer1");
        // A task not finished yet is not claimable: it leads to where it is done.
        assertEquals("去完成", button(page, "完成首次充值").getText().toString());
        // Balance before the tap; the claim must add exactly 50, e.g. 100 becomes 150.
        long before = viewer.coin;

        AppHost.tap(button(page, "绑定手机号"));
        Await.untilDrawn(() -> "已领取".contentEquals(button(page, "绑定手机号").getText()));
        assertEquals(before + 50, viewer.coin);
        TaskRewardDialogFragment reward = LiveRoomTest.shown(page.getChildFragmentManager(), TaskRewardDialogFragment.class);
        // The dialog's texts serve as the failure message, so a mismatch shows what the dialog
        // held.
        assertTrue(AppHost.texts(reward.requireView()).toString(), AppHost.texts(reward.requireView()).contains("金币+50"));
    }

    /**
     * The page still shows 领取, but the server has already paid, so the tap must be refused with a
     * toast and no coins.
     */
    @Test
    public void aTaskAlreadyClaimedIsRefusedAndPaysNoMore() {
        DaliyTaskFragment page = claimablePage("task_anchor2", "task_viewer2");
        State.User viewer = LiveServer.shared().state.accounts.get("task_viewer2");

        // The same account claims it first elsewhere (the app's own claim call).
        TestObserver<DailyTask> elsewhere = ReposityManager.getInstance().getReposity(RoomReposity.class)
                .finishTask(viewer.uid, "cellphone").test();
        // test() subscribes and records; the wait ends on either a value or an error, and
        // assertNoErrors then fails on the error case.
        Await.untilDrawn(() -> elsewhere.valueCount() == 1 || elsewhere.errorCount() == 1);
        elsewhere.assertNoErrors();
        // Balance after the outside claim, which the refused tap must leave as it is.
        long claimed = viewer.coin;

        AppHost.tap(button(page, "绑定手机号"));
        Await.untilDrawn(() -> LiveRoomTest.toastShows("奖励已领取"));
        assertEquals(claimed, viewer.coin);
        // After the refusal the page keeps its old 领取 label.
        assertEquals("领取", button(page, "绑定手机号").getText().toString());
    }
}
