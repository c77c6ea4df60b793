/*
 * Opens the suspension screen with its own intent factory and checks, in order, its title and
 * illustration, that back is swallowed and that the support button starts a dialer.
 */
package com.ixdenix.user.ui.core.suspension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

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

        // The screen says what it is: its title, the illustration's words and the button's label.
        assertEquals("Account suspended", activity.getTitle().toString());
        assertEquals("Your account has been suspended. Contact support to know more.",
                activity.findViewById(R.id.ivIllustation).getContentDescription().toString());
        // The illustration has a drawable as well as its description.
        assertNotNull(((ImageView) activity.findViewById(R.id.ivIllustation)).getDrawable());
        assertEquals("Contact support", ((TextView) activity.findViewById(R.id.btnContactSupport)).getText().toString());

        // Back goes through the dispatcher, as a system back would; the screen neither finishes
        // nor starts another.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // The support button starts a dial intent whose data is a tel: URI; the dialer is not
        // opened by the test.
        activity.findViewById(R.id.btnContactSupport).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel", dial.getData().getScheme());
    }
}
