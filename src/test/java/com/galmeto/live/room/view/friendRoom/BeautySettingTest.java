package com.galmeto.live.room.view.friendRoom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galmeto.base.env.EnvironmentConfig;
import com.galmeto.live.R;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A link-mic seat's beauty settings, opened as the friend room opens them: the app starts without
 * SenseTime's licence, so the beauty entry is refused and no beauty panel opens.
 */
@RunWith(LiveTestRunner.class)
public class BeautySettingTest {

    @Test
    public void withoutTheEffectsLicenceTheBeautyEntryIsRefused() {
        FragmentActivity main = AppHost.runUntil(AppHost.logIn("beauty_guest", "password1"), MainActivity.class);
        assertFalse(EnvironmentConfig.IS_BEAUTY_INIT);

        AtomicBoolean panelAsked = new AtomicBoolean();
        BeautySettingDialog dialog = new BeautySettingDialog();
        dialog.setCameraFlag(false);
        dialog.setCallBack(new BeautySettingDialog.Callback() {
            @Override
            public void onBeautyClick() {
                panelAsked.set(true);
            }

            @Override
            public void onCameraChanged(boolean isOpen) {
            }
        });
        dialog.show(main.getSupportFragmentManager());
        Await.until(() -> dialog.getView() != null);

        View beauty = dialog.requireView().findViewById(R.id.llBeauty);
        AppHost.tap(beauty);
        // the app's toast shows after a short delay: let the clock run
        Await.untilDrawn(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast()).contains("暂未开放，敬请期待"));
        assertFalse(panelAsked.get());
        assertTrue(dialog.isBeautyVisible());
    }
}
