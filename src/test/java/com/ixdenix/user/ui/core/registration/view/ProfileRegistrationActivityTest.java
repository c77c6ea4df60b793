/*
 * Robolectric test of the profile step shown after a sign-in by code. The screen first loads from
 * the stub server; then the name, email and birth date are filled, and Done stays disabled until a
 * gender is picked. Done must store the profile on the server and in AppSettings, clear the
 * update-profile flag, and start RequestPermissionActivity.
 */
package com.ixdenix.user.ui.core.registration.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.content.Intent;
import android.view.View;

import com.ixdenix.datepicker.IxdenixDatePickerWidget;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.startup.RequestPermissionActivity;

import app.city.AppSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;
import stubserver.StubServer;

/** A new account fills in its profile; the server stores it and the screen goes on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRegistrationActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void savedProfileReachesTheServerAndThePermissionStepOpens() {
        // The user signs in with a null name here, so the name checked at the end can only come
        // from this screen.
        AppRun.signedIn(server, PHONE, null);
        // As openProfileRegistration starts it after a sign-in by code.
        Intent intent = ProfileRegistrationActivity.Companion.createIntent(AppRun.app())
                .putExtra("Registered By Mobile", true);
        ProfileRegistrationActivity activity =
                Robolectric.buildActivity(ProfileRegistrationActivity.class, intent).setup().get();
        // Waiting for the first profile call makes sure the fields are set after the screen's
        // load, not before it.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.PROFILE) >= 1));
        AppRun.settle();

        View done = activity.findViewById(R.id.btnDone);
        ((TextInputLayoutField) activity.findViewById(R.id.tifFullName)).setText("Rahim Uddin");
        ((TextInputLayoutField) activity.findViewById(R.id.tifEmail)).setText("rahim@example.com");
        ((IxdenixDatePickerWidget) activity.findViewById(R.id.pdpwDateOfBirth)).setInitialValue("05-03-1990", "dd-MM-yyyy");
        // Every field but gender is filled at this point, so this checks that gender alone gates
        // the button.
        assertFalse("Done waits for the gender", done.isEnabled());
        activity.findViewById(R.id.rbMale).performClick();
        assertTrue(done.isEnabled());

        done.performClick();
        assertEquals(RequestPermissionActivity.class.getName(), screen(AppRun.nextScreen(activity)));
        // Three places must agree after Done: the server's user, the auth data stored in
        // AppSettings, and the flag that would send the user back to this step.
        assertEquals("Rahim Uddin", server.users().get(PHONE).name);
        assertEquals("Rahim Uddin", AppSettings.getInstance(activity).loadAuthData(activity).getUserName());
        assertFalse(AppSettings.getInstance(activity).isNeedToUpdateProfile());
    }
}
