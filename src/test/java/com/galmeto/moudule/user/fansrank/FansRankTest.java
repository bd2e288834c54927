/*
 * Checks the fans rank page reached from the Me tab after another user sends gifts through the
 * app's gift repository. The fan logs in through the repository only and gets 5000 coins on the
 * server. The star then logs in through the UI, so the app's current user, and the gift target, is
 * the star. The rank page must show a total of 2000 and one daily entry for the fan.
 */
package com.galmeto.moudule.user.fansrank;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.base.service.gift.GiftReposity;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.moudule.user.R;
import com.galmeto.moudule.user.UserPagesTest;
import com.galmeto.moudule.user.adapter.FansRankAdapter;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import live.server.LiveServer;

@RunWith(LiveTestRunner.class)
public class FansRankTest {

    @Test
    public void theFansRankFromTheMeTabListsWhoGaveGifts() {
        // The fan logs in before openMeTab, so the star's later UI login leaves the star as the
        // app's user.
        LoginModel fan = Await.answer(ReposityManager.getInstance().getReposity(LoginReposity.class).login("rank_fan", "password1"));
        LiveServer.shared().state.users.get(fan.uid).coin = 5000;
        MainActivity main = UserPagesTest.openMeTab("rank_star");
        String star = String.valueOf(UserInfoManager.INSTANCE.getUserId());
        // the fan sends the star two cars (1000 coins each)
        GiftReposity gifts = ReposityManager.getInstance().getReposity(GiftReposity.class);
        // Two identical gift calls from the fan to the star. At 1000 coins each, the fan's 5000
        // covers both, and the star's total becomes 2000.
        Await.answer(gifts.kmvideobuygrab("1", fan.uid, star, "3", ""));
        Await.answer(gifts.kmvideobuygrab("1", fan.uid, star, "3", ""));

        MyFansRankActivity rank = UserPagesTest.tap(main, R.id.llFansRank, MyFansRankActivity.class);
        TextView total = rank.findViewById(R.id.tvTotalZhenzhuNum);
        Await.until(() -> total.getText().toString().endsWith("2000"));
        // The first fragment's list is the daily rank. It has one entry because both gifts came
        // from the same fan.
        RecyclerView daily = rank.getFragments().get(0).requireView().findViewById(R.id.recycler_view);
        Await.until(() -> daily.getAdapter().getItemCount() == 1);
        assertEquals("rank_fan", ((FansRankAdapter) daily.getAdapter()).getData().get(0).getNickname());
    }
}
