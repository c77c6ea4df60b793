/*
 * Drives the wallet profile into the account details screen and checks what it shows and what its
 * edit mode does. Each test opens one wallet account on the test server and opens the profile
 * through the shared wallet helper. It then taps the account row and builds the next screen from
 * the captured intent. The first test edits the gender through a popup, then checks the value the
 * server stored and the refreshed screen. The second follows the photo's gallery choice to the
 * permission request. Popups live in windows of their own, so inAnyWindow searches every root
 * view.
 */
package com.melralio.usersdk.ui.core.profile.accountdetailshome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppRun.screen;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.ixdenix.user.R;
import com.melralio.usersdk.ui.core.main.view.PayMainActivityTest;
import com.melralio.usersdk.ui.core.permission.view.PermissionActivity;
import com.melralio.usersdk.ui.core.profile.home.view.ProfileSettingsActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import permissionmodel.PermissionEntity;
import start.AppRun;
import start.AppTest;

/**
 * The wallet profile's account details (wallet SDK core): the profile's account row opens
 * AccountDetailsHomeActivity with the account's profile; its edit page saves a gender, and the
 * profile then shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsHomeActivityTest extends AppTest {

    /**
     * Shared helper from the main wallet tests; it resets the SDK before each test and opens the
     * profile.
     */
    private final PayMainActivityTest wallet = new PayMainActivityTest();

    @Before
    public void freshWalletSdk() throws Exception {
        wallet.freshWalletSdk();
    }

    /** The view with id in any window (the menus are popups of their own). */
    private static View inAnyWindow(int id) {
        // Walks each window's root in the order the global window manager lists them and returns
        // the first visible match, or null when no window shows the id.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View found = windows.getRootView(name).findViewById(id);
            if (found != null && found.isShown()) return found;
        }
        return null;
    }

    @Test
    public void theAccountsProfileShowsAndItsEditSavesTheGender() {
        server.wallet().open("01712345678", "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = wallet.openProfile();
        profile.findViewById(R.id.rlAccountDetails).performClick();
        Intent next = AppRun.nextScreen(profile);
        assertEquals(AccountDetailsHomeActivity.class.getName(), screen(next));
        AccountDetailsHomeActivity details = Robolectric.buildActivity(AccountDetailsHomeActivity.class, next).setup().get();
        TextView name = details.findViewById(R.id.fullName);
        assertTrue(AppRun.runUntil(() -> "Rahim Uddin".equals(name.getText().toString())));
        AppRun.settle();
        // The stored number 01712345678 is shown grouped as 01712 345678; only the start is
        // compared, so anything that follows it is not checked.
        assertTrue(((TextView) details.findViewById(R.id.mobileNum)).getText().toString().startsWith("01712 345678"));
        // With no gender saved yet, the field shows the add-gender prompt.
        assertEquals(details.getString(R.string.add_gender_pay), ((TextView) details.findViewById(R.id.gender)).getText().toString());

        details.findViewById(R.id.editProfile).performClick();
        AppRun.settle();
        details.findViewById(R.id.gender).performClick();
        AppRun.settle();
        // The popup's second option, which the server must then store as female.
        inAnyWindow(R.id.genderOptionTwo).performClick();
        AppRun.settle();
        PayMainActivityTest.press(details.findViewById(R.id.submitBtnPay));
        assertTrue(AppRun.runUntil(() -> "female".equals(server.wallet().account("01712345678").gender)));
        // Saving brings up a dialog whose primary button leads back to the profile.
        assertTrue(AppRun.runUntil(() -> inAnyWindow(R.id.btnPrimary) != null));
        PayMainActivityTest.press(inAnyWindow(R.id.btnPrimary));
        // Back on the profile, which asks for it again and shows the saved gender.
        assertTrue(AppRun.runUntil(() -> {
            View gender = inAnyWindow(R.id.gender);
            return gender != null && "female".equals(((TextView) gender).getText().toString());
        }));
        AppRun.settle();
    }

    @Test
    public void theGalleryAsksForThePhotosPermission() {
        server.wallet().open("01712345678", "Rahim Uddin", "12345");
        ProfileSettingsActivity profile = wallet.openProfile();
        profile.findViewById(R.id.rlAccountDetails).performClick();
        AccountDetailsHomeActivity details = Robolectric.buildActivity(AccountDetailsHomeActivity.class, AppRun.nextScreen(profile)).setup().get();
        assertTrue(AppRun.runUntil(() -> "Rahim Uddin".equals(((TextView) details.findViewById(R.id.fullName)).getText().toString())));
        details.findViewById(R.id.editProfile).performClick();
        AppRun.settle();
        AppRun.tap(details.findViewById(R.id.editPhoto));
        AppRun.settle();
        AppRun.tap(inAnyWindow(R.id.galleryOption));
        Intent ask = AppRun.nextScreen(details);
        assertEquals(PermissionActivity.class.getName(), screen(ask));
        // The cast is unchecked; the extra is read as a list of permission entries and only the
        // first entry is compared.
        List<PermissionEntity> asked = (List<PermissionEntity>) ask.getSerializableExtra("permission_list");
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, asked.get(0).getName());
    }
}
