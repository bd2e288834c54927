/*
 * Each test starts the app through AppHost and works from the LoginActivity it reaches. Between
 * them they cover a route that opens an activity and injects an extra, ItemListDialog binding its
 * items and reporting the picked one, ImageLoader filling an ImageView from a file, and a page
 * reacting to its view model's toast and loading data.
 */
package com.galmeto.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galmeto.base.dialog.ItemListDialog;
import com.galmeto.base.dialog.lifecycledialog.BaseDialogFragment;
import com.galmeto.base.env.ConstantCacha;
import com.galmeto.biz.login.LoginActivity;
import com.galmeto.biz.login.LoginByPhoneActivity;
import com.galmeto.biz.login.LoginViewModel;
import com.quararen.imageloader.ImageLoader;
import com.quararen.prouter.PRouter;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(LiveTestRunner.class)
public class CommonLayerTest {

    @Test
    public void aRouteOpensItsActivityWithTheExtraInjected() {
        Activity from = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        // The tip extra goes in through the route's builder; the check below reads it from the
        // reached activity's field, which shows the route injected it.
        PRouter.navigation(from, ARouter.getInstance().build("/login/login").withString("tip", "账号已在别处登录"));
        Activity reached = AppHost.runFor(from, 300);
        // reached != from rules out the login page it started from being returned when the route
        // opened nothing new.
        assertTrue(reached instanceof LoginActivity && reached != from);
        assertEquals("账号已在别处登录", ((LoginActivity) reached).tip);
    }

    @Test
    public void theListAdapterBindsItsItemsAndReportsTheClickedOne() {
        FragmentActivity activity = (FragmentActivity) AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        List<Object> picked = new ArrayList<>();
        // The dialog lists ConstantCacha.repostList, so the item count and the picked item are
        // checked against that same list.
        ItemListDialog dialog = ItemListDialog.Companion.newInstance(ConstantCacha.repostList);
        dialog.setDefaultListener(new BaseDialogFragment.BaseDialogListener() {
            @Override
            public void onDialogPositiveClick(@NonNull DialogFragment d, @NonNull Object o) {
                picked.add(o);
            }

            @Override
            public void onDialogNegativeClick(@NonNull DialogFragment d, @NonNull Object o) {
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "list");
        // Position 2 has a holder only once the dialog is shown and its list laid out, which also
        // needs at least three items in repostList.
        AppHost.runFor(activity, 200);

        RecyclerView list = dialog.requireView().findViewById(R.id.dialogList);
        assertEquals(ConstantCacha.repostList.size(), list.getAdapter().getItemCount());
        AppHost.tap(list.findViewHolderForAdapterPosition(2).itemView);
        // The listener gets the item object at the tapped position, not its index.
        assertEquals(ConstantCacha.repostList.get(2), picked.get(0));
    }

    @Test
    public void theImageLoaderShowsALocalFile() throws Exception {
        Activity activity = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        File file = new File(activity.getCacheDir(), "red.png");
        // An 8x8 opaque bitmap is written out as PNG, so the loader reads a real file from the
        // cache folder.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF0000);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = new ImageView(activity);
        // The view gets a fixed 8x8 size to match the bitmap written above.
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(8, 8));
        ImageLoader.with(activity).e(file.getAbsolutePath()).into(view);
        // The load completes asynchronously, so the test waits for a drawable before asserting.
        Await.until(() -> view.getDrawable() != null);
        assertNotNull(view.getDrawable());
    }

    @Test
    public void aPageShowsItsViewModelsToastAndLoading() {
        LoginActivity login = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        // cbAgree is tapped before btnPhone, and the test then expects the phone button to open
        // LoginByPhoneActivity.
        AppHost.tap(login.findViewById(R.id.cbAgree));
        AppHost.tap(login.findViewById(R.id.btnPhone));
        LoginByPhoneActivity page = AppHost.runUntil(login, LoginByPhoneActivity.class);

        // ViewModelProvider on the page returns the page's own LoginViewModel instance, so the
        // values set here reach the page's observers.
        LoginViewModel viewModel = new ViewModelProvider(page).get(LoginViewModel.class);
        viewModel.getShowToastLiveData().setValue("提示");
        viewModel.getShowLoadingLiveData().setValue(true);
        // The page gets a short run to observe both values before the toast and dialog are
        // checked.
        AppHost.runFor(page, 100);
        assertTrue(AppHost.texts(ShadowToast.getLatestToast()).contains("提示"));
        assertTrue(page.getLoadDialog().isShowing());
        // Setting loading back to false has to hide the same dialog again, checked after another
        // short run.
        viewModel.getShowLoadingLiveData().setValue(false);
        AppHost.runFor(page, 100);
        assertTrue(!page.getLoadDialog().isShowing());
    }
}
