package com.dorralix.realdarbuka;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import com.dorralix.realdarbuka.manager.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appStartsWithKoinAndTheNativeEngine() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, App.getOrCreateInstance());
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
        assertNotNull(App.getAnimation());
        assertNotNull(app.getNotificationManager().getNotificationChannel("Real Darbuka"));
    }
}
