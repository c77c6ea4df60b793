package com.ixdenix.user.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.google.firebase.FirebaseApp;

import app.topup.TopUpManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import pay.publicapi.PayManager;
import pushtoken.PushCallbacks;
import start.AppRun;
import start.AppTest;

/** The process starts: the manifest's Application builds its graph and starts its SDKs. */
@RunWith(RobolectricTestRunner.class)
public class IxdenixApplicationTest extends AppTest {

    @Test
    public void onCreateBuildsTheGraphAndStartsTheSdks() {
        IxdenixApplication app = AppRun.app();
        assertSame(app, IxdenixApplication.getInstance());
        assertNotNull(app.getAppComponent());
        assertNotNull(FirebaseApp.getInstance());
        assertNotNull(PayManager.Companion.getInstance());
        assertNotNull(TopUpManager.Companion.getInstance());
        assertNotNull(PushCallbacks.Companion.requireInstance());
        // The deep-link route table every screen reaches through the Application.
        assertNotNull(app.getLocationManager().getTargetClass("food"));
    }
}
