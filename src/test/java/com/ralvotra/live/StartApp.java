package com.ralvotra.live;

import android.app.Activity;

import com.galmeto.base.helper.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (tools/start.sh): boots the app from its manifest against stubs/server, lets
 * it route by itself, prints the texts of the screen it reaches and saves a PNG of it. With
 * -Dstart.user=account:password that user logs in first through the screens, so the start shown is
 * a later one, with the user stored.
 */
@RunWith(LiveTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        String user = System.getProperty("start.user", "");
        if (user.contains(":")) {
            String[] parts = user.split(":", 2);
            AppHost.logIn(parts[0], parts[1]);
            Await.until(() -> UserInfoManager.INSTANCE.getUserInfo() != null);
        }
        Activity screen = AppHost.runFor(AppHost.launch(), Long.getLong("start.millis", 6000));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        AppHost.screenshot(screen, png);
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppHost.texts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("PNG: " + png);
    }
}
