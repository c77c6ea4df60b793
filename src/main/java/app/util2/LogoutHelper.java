/*
 * Clears a user's session on this device. It resets settings flags, removes identity and token
 * preferences, disconnects remote config, refreshes the payment session, clears cached addresses
 * and the local store, logs a logout event, and resets the wallet, top-up and location managers.
 * Everything runs on the calling thread in one pass.
 */
package app.util2;

import android.content.Context;
import android.os.Bundle;

import app.address7.AddressCache;
import app.city.AppSettings;
import app.topup.TopUpManager;

import com.ixdenix.user.base.IxdenixApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import location.LocationManager2;
import pay.analytics.WalletManager;
import pay.publicapi.PayManager;

public class LogoutHelper {

    public static void logout(Context context) {
        AppSettings settings = AppSettings.getInstance(context);

        settings.setUserRegistrationStatus(2);
        settings.setPocketRegistrationStatus(false);

        settings.setZendeskJwtToken("");
        settings.setActiveService(0);

        PrefsManager.getInstance().editor.remove("user_gender").apply();
        PrefsManager.getInstance().editor.remove("user_uuid").apply();
        PrefsManager.getInstance().editor.remove("ixdenix_pay_sdk_token").apply();


        IxdenixApplication.getInstance().getRemoteConfig().disconnect();
        PayManager.Companion.getInstance().refreshSession();


        // These keys are overwritten with "0" or an empty string rather than removed, so later
        // reads get these values instead of their defaults.
        saveString(context, "mobile number verified", "0");
        saveString(context, "is fcm registered", "0");
        saveString(context, "is facebook synced", "0");
        saveString(context, "user_rating", "");
        saveString(context, "token", "");
        saveString(context, "refresh_token", "");
        saveString(context, "phone no", "");
        saveString(context, "profile pictude", "");
        saveString(context, "expired in", "");
        saveString(context, "expire_time", "");
        saveString(context, "user name", "");
        saveString(context, "email", "");

        AddressCache.INSTANCE.clearAddresses();
        IxdenixApplication.getInstance().getLocalStore().clearAll();
        settings.setPocketRegistrationStatus(false);

        // The event is logged after the data is cleared, and it reads the country id from
        // AppSettings.
        trackLogout(context);

        WalletManager.getInstance().resetLoginState();
        TopUpManager.Companion.getInstance().reset();
        LocationManager2.stop();
    }


    private static String currentTimestamp() {
        // The US locale keeps day and month names in English whatever the device language is; the
        // time is the device's local time in 12-hour form with AM/PM.
        return new SimpleDateFormat("EEE, d MMM yyyy, hh:mm a", Locale.US).format(Calendar.getInstance().getTime());
    }

    private static void trackLogout(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("Country Id", settings.getCountryId());
        bundle.putString("Timestamp", currentTimestamp());
        IxdenixApplication.getInstance().getErrorLogger().logEvent("User Logout", bundle);
    }

    private static void saveString(Context context, String key, String value) {
        AndroidUtils.savePreference(context, key, value);
    }

}
