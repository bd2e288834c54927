/*
 * Tests the service layer: a login repository taken from the repository manager, the preference
 * utility, and a cache-first data source. Answers reach the main thread only while the main looper
 * is idled, so the asynchronous login calls wait through Await. The refusal test needs two logins
 * in order: the first, with password1, must succeed before the second, with another password, is
 * refused.
 */
package com.quararen.renovace2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galmeto.base.bean.LoginModel;
import com.galmeto.base.service.login.LoginReposity;
import com.galmeto.annotation.NetworkFetchStrategy;
import com.quararen.datasource.SimpleDataSource;
import com.quararen.datasource.cache.LocalCacheProvide;
import com.quararen.frame.mvvm.architecture.ReposityManager;
import com.quararen.ut.SpUtil;
import com.ralvotra.live.Await;
import com.ralvotra.live.LiveTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(LiveTestRunner.class)
public class ServiceLayerTest {

    @Test
    public void serverRefusalReachesTheCallerOnTheMainThreadWithItsMessage() {
        LoginReposity reposity = ReposityManager.getInstance().getReposity(LoginReposity.class);
        TestObserver<LoginModel> created = reposity.login("layer_user", "password1").test();
        // Without idling the main looper here, the answer would never be delivered and valueCount
        // would stay 0.
        Await.until(() -> created.valueCount() == 1);

        // Records which thread the error reaches, for comparison with the main looper's thread at
        // the end.
        List<Thread> deliveredOn = new ArrayList<>();
        TestObserver<LoginModel> refused = reposity.login("layer_user", "password2")
                .doOnError(e -> deliveredOn.add(Thread.currentThread()))
                .test();
        Await.until(() -> refused.errorCount() == 1);

        Throwable error = refused.errors().get(0);
        assertTrue(error instanceof RenovaceException);
        // The refusal arrives as a RenovaceException carrying the server's code and message, not
        // as a generic error.
        assertEquals(4001, ((RenovaceException) error).getCode());
        assertEquals("账号或密码错误", error.getMessage());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get(0));
    }

    @Test
    public void preferencesKeepValuesAcrossInstances() {
        // Each call fetches the instance by the same name, so the read must see the earlier write.
        SpUtil.getInstance("layer_test").putString("k", "v");
        assertEquals("v", SpUtil.getInstance("layer_test").getString("k"));
    }

    @Test
    public void cacheFirstServesTheCacheAndAsksRemoteOnlyWithoutOne() {
        List<String> saved = new ArrayList<>();
        LocalCacheProvide<String> cache = new LocalCacheProvide<String>() {
            // Starts null, so checkLocalAvailable is false on the first observeData and true after
            // saveToLocal.
            String value;

            @Override
            public String loadFromLocal() {
                return value;
            }

            @Override
            public void saveToLocal(String data) {
                value = data;
                saved.add(data);
            }

            @Override
            public boolean checkLocalAvailable() {
                return value != null;
            }
        };
        // A one-element array lets the lambda count the calls.
        int[] remoteCalls = {0};
        SimpleDataSource<String> source = new SimpleDataSource<>(cache, NetworkFetchStrategy.CacheFirst, () -> {
            remoteCalls[0]++;
            return Observable.just("remote");
        });

        // The first call finds no cache, so it runs the remote supplier once and saves "remote".
        // The second call serves that saved value, which leaves both counts at 1.
        source.observeData().test().assertValues("remote");
        source.observeData().test().assertValues("remote");
        assertEquals(1, remoteCalls[0]);
        assertEquals(1, saved.size());
    }
}
