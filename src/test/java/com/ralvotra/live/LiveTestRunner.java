package com.ralvotra.live;

import com.bumptech.glide.Glide;
import com.galmeto.base.env.EnvironmentConfig;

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
 * Each test starts with a fresh Glide: the one of an earlier test's Application has its threads shut.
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
        return FreshGlide.class;
    }

    public static class FreshGlide extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            Glide.tearDown();
            super.beforeTest(method);
        }
    }
}
