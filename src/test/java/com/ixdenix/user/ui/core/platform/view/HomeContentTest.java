package com.ixdenix.user.ui.core.platform.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.ixdenix.user.R;

import app.callback3.ResultCallback;
import app.error.model.ApiError;
import app.settings3.AppSettings;
import app.settings3.SettingsSyncer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/** Home's content under the service grid, filled by the home presenter from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentTest extends AppTest {

    private static final String PHONE = "1712345678";

    @Test
    public void courierOrdersWaitingForARatingAreListedOnHome() {
        server.home().addUnratedCourierOrder(PHONE, "Dhaka Books");
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppSettings[] settings = {null};
        AppRun.app().getAppComponent().getMainCacheApi().getAppSettings(null, null, new ResultCallback<AppSettings>() {
            @Override
            public void onSuccess(AppSettings result) {
                settings[0] = result;
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        assertTrue(AppRun.runUntil(() -> settings[0] != null));
        SettingsSyncer.INSTANCE.saveSettings(AppRun.app(), settings[0]);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        View unrated = home.findViewById(R.id.unratedCourierOrderWidget);
        assertTrue(AppRun.runUntil(() -> unrated.isShown()
                && String.join(" ", AppRun.texts(unrated)).contains("Dhaka Books")));
    }

    @Test
    public void theUsersReferralCodesAreShownOnHome() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        AppSettings[] settings = {null};
        AppRun.app().getAppComponent().getMainCacheApi().getAppSettings(null, null, new ResultCallback<AppSettings>() {
            @Override
            public void onSuccess(AppSettings result) {
                settings[0] = result;
            }

            @Override
            public void onError(ApiError error) {
            }
        });
        assertTrue(AppRun.runUntil(() -> settings[0] != null));
        SettingsSyncer.INSTANCE.saveSettings(AppRun.app(), settings[0]);
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        View referrals = home.findViewById(R.id.referralWidget);
        assertTrue(AppRun.runUntil(() -> referrals.isShown()
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "ride"))
                && AppRun.texts(referrals).contains(server.widgets().referralCode(PHONE, "food"))));
        // The first card is the rides one; its copy button puts the code on the clipboard.
        AppRun.find(referrals, v -> v.getId() == R.id.ivCopyCode).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.widgets().referralCode(PHONE, "ride"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
