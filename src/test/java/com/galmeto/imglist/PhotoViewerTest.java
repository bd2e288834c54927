/*
 * Checks that a user's avatar, tapped on their home page, opens in PhotoListActivity and shows
 * that same picture. The test writes a 40 by 30 PNG in one solid colour to the app's files
 * directory and sets its file URI as the logged-in user's avatar on the in-process LiveServer. It
 * then opens the Me tab, the home page and the viewer in turn, and reads the viewer's page and the
 * pixels it shows.
 */
package com.galmeto.imglist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galmeto.base.helper.UserInfoManager;
import com.galmeto.moudule.user.UserPagesTest;
import com.galmeto.moudule.user.userhome.UserHomeActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;
import com.talbevia.live.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import live.server.LiveServer;

/**
 * The photo viewer as a user's home page opens it. (The home page's album and video sections,
 * SocialFragment, have no caller: the album screen, the video viewer and its share sheet are not
 * reached from the app.)
 */
@RunWith(LiveTestRunner.class)
public class PhotoViewerTest {

    @Test
    public void tappingTheAvatarOnAUsersHomePageShowsItInThePhotoViewer() throws IOException {
        MainActivity main = UserPagesTest.openMeTab("avatar_viewer");
        File file = new File(main.getFilesDir(), "avatar.png");
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A single solid colour means that any pixel of the decoded image can identify it.
        picture.eraseColor(Color.rgb(30, 160, 90));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String avatar = Uri.fromFile(file).toString();
        // The avatar is changed on the server state before the home page is opened, so the page
        // loads the new URI.
        LiveServer.shared().state.users.get(UserInfoManager.INSTANCE.getUserId()).avatar = avatar;

        UserHomeActivity home = UserPagesTest.tap(main, com.galmeto.moudule.user.R.id.ivAvatar, UserHomeActivity.class);
        // Waiting for the name means the profile has loaded before the avatar is tapped.
        Await.until(() -> "avatar_viewer".contentEquals(
                ((android.widget.TextView) home.findViewById(com.galmeto.moudule.user.R.id.tvName)).getText()));
        PhotoListActivity viewer = UserPagesTest.tap(home, com.galmeto.moudule.user.R.id.ivAvatar, PhotoListActivity.class);

        ViewPager pages = viewer.findViewById(R.id.vp_pager);
        // A single avatar gives the viewer exactly one page.
        assertEquals(1, pages.getAdapter().getCount());
        PhotoFragment page = null;
        // The last PhotoFragment found is kept; with one page, there is only one.
        for (Fragment f : viewer.getSupportFragmentManager().getFragments()) {
            if (f instanceof PhotoFragment) {
                page = (PhotoFragment) f;
            }
        }
        assertNotNull("the viewer shows a page", page);
        // The page's thumbnail has to be exactly the URI string set on the server.
        assertEquals(avatar, page.getWatchWrap().getThumbnail());
        ImageView shown = page.requireView().findViewById(R.id.picture_view);
        // The image loads asynchronously; a width of 40 distinguishes the decoded picture from any
        // other drawable shown first.
        Await.until(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth() == 40);
        // Pixel (20, 15) is the centre of the 40 by 30 picture, and it must have the fill colour.
        assertEquals(Color.rgb(30, 160, 90), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15));
    }
}
