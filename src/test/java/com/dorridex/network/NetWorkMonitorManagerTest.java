/*
 * These Robolectric tests check how NetWorkMonitorManager hands network changes to observers. The
 * first one drives the system callbacks that init registered and checks what reaches an annotated
 * observer method. The second one checks that register refuses an annotated method with two
 * parameters.
 */
package com.dorridex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;

import com.dorridex.network.annotation.Network;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.ralvotra.live.LiveTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(LiveTestRunner.class)
public class NetWorkMonitorManagerTest {

    /**
     * Records every type delivered to its annotated method, in order.
     */
    public static class WifiObserver {
        final List<NetworkType> seen = new ArrayList<>();

        @Network(netType = NetworkType.NETWORK_WIFI)
        public void onNetwork(NetworkType type) {
            seen.add(type);
        }
    }

    /**
     * The annotated method takes an extra int, so register is expected to refuse the whole
     * observer.
     */
    public static class TwoArgObserver {
        @Network
        public void onNetwork(NetworkType type, int extra) {
        }
    }

    @Test
    public void systemCallbackReachesTheAnnotatedMethodOfTheMatchingType() {
        Application app = RuntimeEnvironment.getApplication();
        NetWorkMonitorManager monitor = NetWorkMonitorManager.Companion.getInstance();
        monitor.init(app);
        WifiObserver observer = new WifiObserver();
        monitor.register(observer, app);

        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Every callback the manager left on the shadow ConnectivityManager gets a losing and
            // then a lost event for a Network with id 1.
            callback.onLosing(ShadowNetwork.newInstance(1), 0);
            callback.onLost(ShadowNetwork.newInstance(1));
        }
        // The observer is unregistered before the direct onNetworkChanged call, so the one
        // expected entry has to come from onLost; an entry from the direct call would show that
        // removal failed.
        monitor.unregister(observer);
        monitor.onNetworkChanged(NetworkType.NETWORK_NO);

        // A lost network reaches every observer; losing is for AUTO or ONLOSTING ones only.
        assertEquals(Arrays.asList(NetworkType.NETWORK_NO), observer.seen);
    }

    @Test
    public void observerMethodWithTwoArgumentsIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // Any RuntimeException passes, so neither the exception's class nor its message is pinned.
        assertThrows(RuntimeException.class,
                () -> NetWorkMonitorManager.Companion.getInstance().register(new TwoArgObserver(), app));
    }
}
