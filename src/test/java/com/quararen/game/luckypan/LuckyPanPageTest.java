package com.quararen.game.luckypan;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.service.login.LoginReposity;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.game.R;
import com.quararen.game.luckypan.page.LuckyPageFragment;
import com.quararen.game.luckypan.page.subpage.GameRecordDialog;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import live.server.LiveServer;

@RunWith(LiveTestRunner.class)
public class LuckyPanPageTest {

    @Test
    public void aDrawFromTheLuckyPageIsChargedAndListedInTheRecord() {
        // The pan's background music plays through MediaPlayer, a device: give it a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        int uid = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class)
                .login("pan_page_user", "password1")).uid;
        LiveServer.shared().state.users.get(uid).coin = 3000;
        MainActivity main = AppHost.runUntil(AppHost.logIn("pan_page_user", "password1"), MainActivity.class);

        // as the room's "game" button opens it, for the room's anchor
        LuckyPanGameDialog dialog = LuckyPanGameDialog.Companion.newInstance("1", 0, 0, 1);
        dialog.show(main.getSupportFragmentManager());
        AppHost.runFor(main, 500);
        LuckyPageFragment page = null;
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof LuckyPageFragment) {
                page = (LuckyPageFragment) fragment;
            }
        }
        View pageView = page.requireView();
        pageView.findViewById(R.id.rl_luck_one).performClick();
        pageView.findViewById(R.id.ivStart).performClick();

        Await.until(() -> LiveServer.shared().state.users.get(uid).coin == 2000);
        Await.until(() -> "2000".contentEquals(((TextView) dialog.requireView().findViewById(R.id.tvMyCoins)).getText()));

        dialog.requireView().findViewById(R.id.tvRecord).performClick();
        AppHost.runFor(main, 300);
        GameRecordDialog record = null;
        for (Fragment fragment : dialog.getChildFragmentManager().getFragments()) {
            if (fragment instanceof GameRecordDialog) {
                record = (GameRecordDialog) fragment;
            }
        }
        RecyclerView rows = record.requireView().findViewById(R.id.recycler_view);
        Await.until(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        String line = ((TextView) rows.getChildAt(0).findViewById(R.id.tvRecord)).getText().toString();
        assertTrue(line, line.startsWith("pan_page_user在幸运转盘抽中"));
    }
}
