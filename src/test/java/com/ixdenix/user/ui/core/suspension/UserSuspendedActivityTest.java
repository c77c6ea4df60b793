package com.ixdenix.user.ui.core.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdenix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** A suspended account sees the suspension screen: back does not leave it, support can be called. */
@RunWith(RobolectricTestRunner.class)
public class UserSuspendedActivityTest extends AppTest {

    @Test
    public void suspendedScreenHoldsTheUserAndOffersSupport() {
        // As openUserSuspended opens it.
        UserSuspendedActivity activity = Robolectric.buildActivity(UserSuspendedActivity.class,
                UserSuspendedActivity.Companion.createIntent(AppRun.app())).setup().get();

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        activity.findViewById(R.id.btnContactSupport).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
