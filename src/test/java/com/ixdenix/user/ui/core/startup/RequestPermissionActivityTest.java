/*
 * Opens the permission screen as the startup flow does, presses its button and feeds a granted or
 * denied answer back to the activity. askAndAnswer does the whole exchange and returns the
 * activity after the main looper is idle. The granted test then reads the next screen; the denied
 * test reads the dialog and checks that nothing was started.
 */
package com.ixdenix.user.ui.core.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import java.util.Arrays;

import infodialog.InfoDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import start.AppRun;
import start.AppTest;

/** The permission screen asks for location (and notifications): granted goes home, denied explains. */
@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest extends AppTest {

    /** Opened as openRequestPermission(true) opens it; the button asks; the user answers. */
    private static RequestPermissionActivity askAndAnswer(int answer) {
        // Opened with the flag set to true, as openRequestPermission(true) opens it.
        RequestPermissionActivity activity = Robolectric.buildActivity(RequestPermissionActivity.class,
                RequestPermissionActivity.IntentFactory.createIntent(AppRun.app(), true)).setup().get();
        // The button makes the runtime request, which the shadow records for the answer below.
        activity.findViewById(R.id.btnRequestPermission).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The system's permission screen, started by the request, is the one answered here.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // On a grant the shadow application also holds the permissions, so later checks of a held
        // permission agree with the result delivered below.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(AppRun.app()).grantPermissions(asked.requestedPermissions);
        }
        // The same answer for each requested permission, sized to the request so the arrays line
        // up.
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        // Idle the main looper so the navigation or dialog posted by the result handler has run
        // before the caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void grantedGoesHome() {
        RequestPermissionActivity activity = askAndAnswer(PackageManager.PERMISSION_GRANTED);
        // A grant leads straight to home.
        assertEquals(PlatformActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }

    @Test
    public void deniedShowsTheLocationDialogAndStays() {
        RequestPermissionActivity activity = askAndAnswer(PackageManager.PERMISSION_DENIED);
        // The explanation is the first fragment in the activity's manager.
        InfoDialogFragment dialog = (InfoDialogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
        TextView title = dialog.getDialog().findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.location_permission_denied), title.getText().toString());
        // A denial starts no screen and does not finish the activity, so the user stays to ask
        // again.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
