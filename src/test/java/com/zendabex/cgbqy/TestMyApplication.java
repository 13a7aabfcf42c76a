package com.zendabex.cgbqy;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Robolectric runs every test with this in place of MyApplication (it looks for "Test" + the
 * manifest's application class): each test starts with the app's state of a new process and ends
 * once its server calls have answered (AppTestSupport).
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {
    @Override
    public void beforeTest(Method method) {
        AppTestSupport.newProcess();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppTestSupport.endServerCalls();
    }
}
