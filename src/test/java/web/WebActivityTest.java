package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galmeto.biz.login.LoginActivity;
import com.ralvotra.live.AppHost;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import live.server.LiveServer;

/**
 * The login screen's user agreement opens in WebActivity from stubs/server; the page's button
 * calls the JavaScript bridge, which closes the page. Robolectric's WebView runs no JavaScript, so
 * the test reads the page's call and makes it on the bridge object the fragment registered.
 */
@RunWith(LiveTestRunner.class)
public class WebActivityTest {

    @Test
    public void agreementPageButtonClosesThePageThroughTheBridge() throws Exception {
        Activity login = AppHost.runUntil(AppHost.launch(), LoginActivity.class);
        AppHost.tap(login.findViewById(com.galmeto.biz.login.R.id.tvUserAgreement));
        WebActivity web = AppHost.runUntil(login, WebActivity.class);

        ShadowWebView webView = shadowOf(find(web.getWindow().getDecorView()));
        String url = webView.getLastLoadedUrl();
        assertTrue(url, url.startsWith(LiveServer.shared().url() + "/web/lanprotocolsc"));

        Matcher call = Pattern.compile("appInterface\\.(\\w+)\\(\\)").matcher(read(url));
        assertTrue(call.find());
        assertEquals("popVc", call.group(1));
        Object bridge = webView.getJavascriptInterface("appInterface");
        bridge.getClass().getMethod(call.group(1)).invoke(bridge);

        Await.until(web::isFinishing);
        assertEquals(3, shadowOf(web).getResultCode());
    }

    public static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name())) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /**
     * Presses a page's button that asks the server first, doing what the page's script does (the
     * host's WebView runs none): posts the user the bridge names (userInfo) to the button's path
     * and, when the server answers success, calls the button's bridge method with its arguments
     * (texts and numbers). Gives the answer's code.
     */
    public static int press(ShadowWebView page, String label) throws Exception {
        Matcher button = Pattern.compile("post\\('([^']+)', '(\\w+)', \\[([^\\]]*)\\]\\)\">" + label + "<").matcher(read(page.getLastLoadedUrl()));
        assertTrue(label, button.find());
        Object bridge = page.getJavascriptInterface("appInterface");
        java.lang.reflect.Method userInfo = bridge.getClass().getMethod("userInfo");
        userInfo.setAccessible(true);
        JSONObject user = new JSONObject((String) userInfo.invoke(bridge));
        HttpURLConnection asked = (HttpURLConnection) new URL(new URL(page.getLastLoadedUrl()), button.group(1)).openConnection();
        asked.setDoOutput(true);
        asked.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        asked.getOutputStream().write(("uid=" + user.getString("uid") + "&token=" + user.getString("token")).getBytes(StandardCharsets.UTF_8));
        int code;
        try (Scanner scanner = new Scanner(asked.getInputStream(), StandardCharsets.UTF_8.name())) {
            code = new JSONObject(scanner.useDelimiter("\\A").next()).getInt("code");
        }
        if (code == 200) {
            java.util.List<Object> args = new java.util.ArrayList<>();
            for (String arg : button.group(3).split(",\\s*")) {
                if (!arg.isEmpty()) {
                    args.add(arg.startsWith("'") ? arg.substring(1, arg.length() - 1) : Integer.valueOf(arg));
                }
            }
            for (java.lang.reflect.Method call : bridge.getClass().getMethods()) {
                if (call.getName().equals(button.group(2)) && call.getParameterCount() == args.size()) {
                    call.setAccessible(true);
                    call.invoke(bridge, args.toArray());
                }
            }
        }
        return code;
    }
}
