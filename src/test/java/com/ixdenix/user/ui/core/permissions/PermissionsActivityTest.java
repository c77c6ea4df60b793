/*
 * Opens the permissions screen the way a user does, through home, the account screen and its
 * permissions row, and checks that each switch reflects the device's grant: location and
 * notifications on, camera and contacts off. A tap on the camera switch is expected to start the
 * system's app-details settings for this app's package. The screen is built from the intent the
 * account screen started, so the route itself is checked too.
 */
package com.ixdenix.user.ui.core.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CompoundButton;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** The permissions screen, opened from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void eachSwitchShowsItsGrantAndATapOpensTheAppsSystemSettings() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clPermissions).performClick();
        Intent next = AppRun.nextScreen(account);
        // The account screen's started intent must target the permissions screen before the screen
        // is built from it.
        assertEquals(PermissionsActivity.class.getName(), AppRun.screen(next));
        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, next).setup().get();

        // Location and notifications are allowed on this device, the camera and contacts are not.
        assertTrue(((CompoundButton) screen.findViewById(R.id.switchLocation)).isChecked());
        assertTrue(((CompoundButton) screen.findViewById(R.id.switchNotification)).isChecked());
        // The notification card itself is shown, not only its switch checked.
        assertTrue(screen.findViewById(R.id.cvNotification).isShown());
        CompoundButton camera = screen.findViewById(R.id.switchCamera);
        assertFalse(camera.isChecked());
        assertFalse(((CompoundButton) screen.findViewById(R.id.switchContactAccess)).isChecked());
        // The camera row's label from the app's strings is on screen.
        assertTrue(AppRun.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.camera_access)));

        // The user's tap goes to the system settings of this app.
        camera.setPressed(true);
        AppRun.tap(camera);
        Intent settings = AppRun.nextScreen(screen);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI is "package:" followed by this app's package name, the form the app-details
        // settings action takes.
        assertEquals("package:" + screen.getPackageName(), settings.getData().toString());
    }
}
