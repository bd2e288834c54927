package com.ralvotra.live;

import com.bumptech.glide.Glide;
import com.galmeto.base.env.EnvironmentConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import live.server.LiveServer;

/**
 * Runs a test under Robolectric with stubs/server on localhost: the app's host setting points at
 * it before the Application starts, and tests reach the same server through LiveServer.shared().
 * Each test starts with a fresh Glide, built on its own Application. The earlier test's Glide is let go,
 * not shut: a request that a view of that test left behind may still reach it. The activities a test
 * started end with it.
 */
public class LiveTestRunner extends RobolectricTestRunner {

    public LiveTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty(EnvironmentConfig.HOST_SETTING, LiveServer.shared().url());
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("live.server")
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return FreshApp.class;
    }

    public static class FreshApp extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            try {
                Field glide = Glide.class.getDeclaredField("glide");
                glide.setAccessible(true);
                glide.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.beforeTest(method);
        }

        @Override
        public void afterTest(Method method) {
            AppHost.closeAll();
            super.afterTest(method);
        }
    }
}
