/*
 * Static helpers for an Android client: network checks that show a snackbar linking to system
 * settings, reads and writes of the default SharedPreferences, keyboard and notification control,
 * saving auth tokens and profile data through AppSettings, padding of map bounds, fixed coordinate
 * range checks, and mapping of activity simple names to labels. The class keeps no state of its
 * own, and saved values go through the default SharedPreferences, AppSettings and PrefsManager.
 * checkConnectivity joins isConnected to showEnableWifiSnackbar. requestAddressName returns its
 * result later through an OrderActionListener, not through its return value. Several methods catch
 * exceptions and report them to the application instance instead of throwing.
 */
package app.util2;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.sdk.wrapper.map.model.LatLngBounds;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.core.savedaddress.saveaddresspicker.view.SaveAddressPickerActivity;
import com.ixdenix.user.ui.core.savedaddress.saveaddresssubmit.view.SaveAddressSubmitActivity;
import com.ixdenix.user.ui.food.checkout.view.FoodCheckoutActivity;
import com.ixdenix.user.ui.food.foodsearch.view.FoodSearchActivity;
import com.ixdenix.user.ui.food.home.view.FoodHomeActivity;
import com.ixdenix.user.ui.rides.home.view.RidesActivity;

import app.address6.AddressName;
import app.callback3.ResultCallback;
import app.city.AppSettings;
import app.city.ServiceStatus;
import app.error.model.ApiError;
import app.holder.OrderActionListener;
import app.model5.AccessToken2;
import app.model5.AuthData;
import app.model5.UserProfile;
import app.ui.binding.CustomSnackbarBinding;
import shop.CancelReason;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AndroidUtils {

    /**
     * Returns the result of isConnected and, when it is false, also shows the snackbar that points
     * to settings, so callers only need to check the returned flag.
     */
    public static boolean checkConnectivity(Activity context) {
        boolean isNetworkConnected = isConnected(context);
        if (!isNetworkConnected) showEnableWifiSnackbar(context);
        return isNetworkConnected;
    }

    public static void savePreference(Context context, String key, String value) {
        // A null context makes this a silent no-op, and nothing is stored.
        if (context == null) return;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes to disk synchronously before returning, so a following getPreference in
        // the same flow sees the value.
        editor.commit();
    }

    /**
     * Shows a long snackbar whose body is the inflated custom layout: the snackbar is created with
     * empty text, its own background is made transparent, and the custom view carrying the message
     * is added inside it.
     */
    public static void showSnackbarMessage(View view, String message, LayoutInflater inflater) {
        Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG);
        CustomSnackbarBinding inflaterCreateSnackBar = CustomSnackbarBinding.inflate(inflater);
        View screenView = inflaterCreateSnackBar.getRoot();

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
        snackbarLayout.setBackgroundColor(Color.TRANSPARENT);

        TextView textView = screenView.findViewById(R.id.snackBarMessageTv);
        textView.setText(message);
        snackbarLayout.addView(screenView);
        snackbar.show();
    }

    public static void logDebug(String text) {
        // Logs only when AppUtils.isPlaceholder accepts the text, so most calls may log nothing.
        if (AppUtils.isPlaceholder(text)) Log.d("ExampleApp", text);
    }

    public static void logDebugWithTag(String label, String text) {
        if (AppUtils.isPlaceholder(text)) Log.d(label, text);
    }

    /**
     * Same snackbar as showEnableWifiSnackbar, but it is anchored to a Window's content view, for
     * callers that have a Window and a plain Context instead of an Activity.
     */
    public static void showEnableWifiSnackbarForWindow(Context context, Window window) {
        if (context == null || window == null) return;
        try {
            View targetView = window.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(
                    targetView,
                    R.string.instruction_enable_wifi,
                    Snackbar.LENGTH_LONG
            );
            // The action opens the system Settings screen through the given context.
            snackbar.setAction(R.string.settings, view -> openSettingsFromContext(context, view));
            snackbar.setActionTextColor(Color.WHITE);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            snackBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    /**
     * Anchors a long snackbar to the activity's content view and asks the user to enable Wi-Fi.
     * The Settings action opens the system settings, and the white text on the primary dark
     * background replaces the default snackbar colours.
     */
    public static void showEnableWifiSnackbar(Activity context) {
        if (context == null) return;
        try {
            View targetView = context.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(
                    targetView,
                    R.string.instruction_enable_wifi,
                    Snackbar.LENGTH_LONG
            );
            snackbar.setAction(R.string.settings, view -> openSettingsFromActivity(context, view));
            snackbar.setActionTextColor(Color.WHITE);
            View snackBarView = snackbar.getView();
            TextView textView = snackBarView.findViewById(R.id.snackbar_text);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
            snackBarView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    public static void showKeyboard(View focusView) {
        // The keyboard is requested only if the view actually takes focus; otherwise nothing
        // happens.
        if (focusView.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(focusView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Despite its name, this stores no address: it loads the saved profile, overwrites only its
     * four token fields from the refresh response, and saves it back, so all other profile fields
     * are kept.
     */
    public static void saveAddress(Context context, AccessToken2 tokenResponse) {
        AppSettings appSettings = AppSettings.getInstance(context);
        UserProfile userProfile = appSettings.loadAuthData(context);
        userProfile.setAccessToken(tokenResponse.accessToken);
        userProfile.setRefreshToken(tokenResponse.refreshToken);
        userProfile.setExpiry(tokenResponse.getExpiry());
        userProfile.setTokenType(tokenResponse.tokenType);
        appSettings.saveAuthData(context, userProfile);
    }

    /**
     * Builds a new profile from the login response, which replaces any profile stored before.
     * Verified and active are always set to "1", and the picture path is appended to a fixed host
     * prefix.
     */
    public static void saveAddressFromResponse(Context context, AuthData loginResponse) {
        UserProfile userProfile = new UserProfile();
        userProfile.setPicture("https://cdn.example" + loginResponse.getUserEntity().picturePath);
        userProfile.setVerified("1");
        userProfile.setActive("1");
        userProfile.setGender(loginResponse.getUserEntity().gender);
        userProfile.setAccessToken(loginResponse.getAccessToken().accessToken);
        userProfile.setRefreshToken(loginResponse.getAccessToken().refreshToken);
        userProfile.setExpiry(loginResponse.getAccessToken().getExpiry());
        userProfile.setTokenType(loginResponse.getAccessToken().tokenType);
        userProfile.setUserId(loginResponse.getUserEntity().id);
        // The display name is preferred, and the plain name is used only when the display name is
        // null or empty.
        if (TextUtils.isEmpty(loginResponse.getUserEntity().displayName)) {
            userProfile.setName(loginResponse.getUserEntity().name);
        } else {
            userProfile.setName(loginResponse.getUserEntity().displayName);
        }

        AppSettings appSettings = AppSettings.getInstance(context);
        // The user uuid is stored on AppSettings separately from the saved profile.
        appSettings.setUserUuid(loginResponse.getUserEntity().uuid);
        appSettings.saveAuthData(context, userProfile);
        // The terms flag is stored as true only when the server value is exactly 1.
        PrefsManager.getInstance().setBoolean("show_tos", 1 == loginResponse.getUserEntity().showTos);
    }

    /**
     * Widens bounds that are too narrow so that one axis spans at least 0.010 degrees. Each side
     * moves out by 0.005 minus half the current span, so a latitude span of 0.002 gains 0.004 per
     * side and ends at 0.010.
     */
    public static LatLngBounds ensureMinimumBounds(LatLngBounds bounds) {
        LatLng southwest = null;
        LatLng northeast = null;
        double latDiff = 0;
        double lngDiff = 0;
        try {
            southwest = bounds.getSouthwest();
            northeast = bounds.getNortheast();
            latDiff = Math.abs(southwest.getLatitude() - northeast.getLatitude());
            lngDiff = Math.abs(southwest.getLongitude() - northeast.getLongitude());

            // Because of the else-if, only one axis is padded per call: when latitude is narrow,
            // longitude is not checked even if it is narrow too.
            if (latDiff < 0.005) {
                LatLng newSouthwest = new LatLng(southwest.getLatitude() - (0.005 - latDiff / 2), southwest.getLongitude());
                LatLng newNortheast = new LatLng(northeast.getLatitude() + (0.005 - latDiff / 2), northeast.getLongitude());
                bounds = new LatLngBounds(newSouthwest, newNortheast);
            } else if (lngDiff < 0.005) {
                LatLng newSouthwest = new LatLng(southwest.getLatitude(), southwest.getLongitude() - (0.005 - lngDiff / 2));
                LatLng newNortheast = new LatLng(northeast.getLatitude(), northeast.getLongitude() + (0.005 - lngDiff / 2));
                bounds = new LatLngBounds(newSouthwest, newNortheast);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }

        return bounds;
    }

    /**
     * Uppercases the first letter after the start or after any whitespace. Non-letters do not
     * clear the flag, so "1st floor" becomes "1St Floor"; other letters keep their case.
     */
    private static String toTitleCase(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        char[] arr = str.toCharArray();
        boolean capitalizeNext = true;

        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }
        return phrase.toString();
    }


    /**
     * Cancels only the notification with id 1; a null context does nothing.
     */
    public static void cancelNotification(Context ctx) {
        if (null != ctx) {
            String ns = Context.NOTIFICATION_SERVICE;
            NotificationManager nMgr = (NotificationManager) ctx.getSystemService(ns);
            nMgr.cancel(1);
        }
    }

    public static void copyToClipboard(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Your OTP" is only the clip's label; the copied content is the text argument.
            ClipData clip = ClipData.newPlainText("Your OTP", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            logDebug(e.getMessage());
        }
    }

    /**
     * Asks the area API for a name for the coordinates and reports the result through the
     * listener, not through the return value, which is always "". The listener gets the address
     * with true when it has non-empty text, and otherwise the "No Name found" placeholder with
     * false.
     */
    public static String requestAddressName(OrderActionListener listener, double latitude, double longitude) {

        try {
            // This local CompositeDisposable holds the request and is cleared in both callbacks,
            // which releases the subscription once a result arrives.
            io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();
            disposable.add(IxdenixApplication.getInstance().getAppComponent().getMainTabApi().getAreaByCoordinates(latitude, longitude, new ResultCallback<AddressName>() {
                @Override
                public void onSuccess(AddressName address) {
                    try {
                        if (!TextUtils.isEmpty(address.getAddress())) {
                            listener.onOrderActionResult(address, true);
                        } else {
                            listener.onOrderActionResult(createUnnamedPlace(), false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If handling the address throws, for example when the address is null,
                        // the listener still receives the placeholder.
                        listener.onOrderActionResult(createUnnamedPlace(), false);
                    }
                    disposable.clear();
                }

                @Override
                public void onError(ApiError error) {
                    // When showErrorPopup handles the error and returns true, the listener is not
                    // called at all for this request.
                    if (!AppHelpersKt.showErrorPopup(error, IxdenixApplication.getInstance().getCurrentActivity())) {
                        listener.onOrderActionResult(createUnnamedPlace(), false);
                    }
                    disposable.clear();
                }
            }));
        } catch (Exception e) {
            logDebug(e.getMessage());
            listener.onOrderActionResult(createUnnamedPlace(), false);
        }


        return "";
    }

    /**
     * Placeholder with only a display text and no other details, used on every failure path of
     * requestAddressName.
     */
    private static AddressName createUnnamedPlace() {
        return new AddressName("No Name found", null, null);
    }


    /**
     * Avoids repeating the manufacturer: for manufacturer "maker" and model "maker Z1", the
     * case-insensitive prefix check passes and "Maker Z1" is returned; otherwise the title-cased
     * manufacturer is joined to the model.
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.toLowerCase().startsWith(manufacturer.toLowerCase())) {
            return toTitleCase(model);
        } else {
            return toTitleCase(manufacturer) + " " + model;
        }
    }

    /**
     * Returns the cached "phone_model" preference when it is not empty; otherwise it builds
     * manufacturer, model and OS release, such as "Maker Z1(R)" for release R.
     */
    public static String getPhoneModel(Context context) {
        String phoneModel = getPreference(context, "phone_model");
        if (phoneModel != null && !phoneModel.equals("")) {
            return phoneModel;
        } else {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            model = model + "(" + Build.VERSION.RELEASE + ")";

            // This prefix check is case-sensitive, unlike getDeviceName's, and a result from this
            // branch is returned without being cached, so it is rebuilt on each call.
            if (model.startsWith(manufacturer)) {
                return toTitleCase(model);
            } else {
                phoneModel = toTitleCase(manufacturer) + " " + model;
                savePreference(context, "phone_model", phoneModel);
                return phoneModel;
            }
        }
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" time and adds 345 minutes when the session's country id is
     * "2", or 360 minutes for any other id. For example, 10:00 with 360 minutes formats as 4:00 PM
     * on the same day. If the text cannot be parsed, it is returned unchanged.
     */
    public static String formatEstimatedTime(String fullEstimatedTime) {
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = fullFormat.parse(fullEstimatedTime);

            // getCountryId must not be null here, or equals throws; that exception is not a
            // ParseException and so is not caught.
            int extraTime = getSessionManager().getCountryId().equals("2") ? 345 : 360;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.MINUTE, extraTime);

            SimpleDateFormat localFormat = new SimpleDateFormat("MMM d, h:mm a", Locale.US);

            return localFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return fullEstimatedTime;
    }

    /**
     * The Authorization header value: the token type, one space, then the token, e.g. "Bearer abc".
     */
    public static String generateTokenHeader(String tokenType, String token) {
        return tokenType + " " + token;
    }

    /**
     * Returns "" both for a null context and for a missing key, so callers cannot tell the two
     * cases apart.
     */
    public static String getPreference(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString(key, "");
    }

    /**
     * Delegates to the shared Kotlin helper, which checkConnectivity also relies on.
     */
    public static boolean isConnected(Context context) {
        return AppHelpersKt.isNetworkAvailable(context);
    }

    /**
     * Accepts a point inside the city box, or failing that inside a second box with latitude 20 to
     * 27 and longitude 86 to 94, all bounds inclusive. For example, (25, 90) misses the city box
     * because 25 is below 26, but lies in the second box, so it returns true.
     */
    public static boolean isServiceable(double latitude, double longitude) {
        boolean isWithinCityBounds = isInCityBounds(latitude, longitude);
        if (isWithinCityBounds) {
            return true;
        }
        boolean isOutsideOfOtherBounds = longitude < 86 || longitude > 94 || latitude < 20 || latitude > 27;
        return !isOutsideOfOtherBounds;
    }

    /**
     * Inclusive box: latitude 26 to 31 and longitude 80 to 89.
     */
    public static boolean isInCityBounds(double lat, double lng) {
        return lat <= 31 && lat >= 26 && lng >= 80 && lng <= 89;
    }

    private static void openSettingsFromContext(Context ctx, View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        ctx.startActivity(intent);
    }

    private static void openSettingsFromActivity(Activity activity, View view) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.startActivity(intent);
    }

    public static String joinWithSpace(String s1, String s2) {
        return s1 + " " + s2;
    }

    /**
     * Only 0, 1 and 3 have their own labels; 2 and any other value fall through to "Other".
     */
    public static String getAddressLabel(int type) {
        switch (type) {
            case 0:
                return "Home";
            case 1:
                return "Work";
            case 3:
                return "Campus";
            default:
                return "Other";
        }
    }

    public static AppSettings getSessionManager() {
        return AppSettings.getInstance(IxdenixApplication.getInstance());
    }

    /**
     * Location.distanceBetween writes the distance in meters into result[0]; the array needs only
     * one slot because no bearings are read.
     */
    public static float distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        float[] result = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, result);
        return result[0];
    }

    /**
     * Reads the secure ANDROID_ID setting only when the telephony service is available. It returns
     * "" when that service is missing or when any exception is thrown.
     */
    public static String getAndroidId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            return "";
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<CancelReason> type so that Gson
     * can build typed elements from the bundled asset JSON.
     */
    public static ArrayList<CancelReason> loadCancelReasons(Context context) {
        String reasonsJson = AppUtils.readAssetJson(context, "shop_order_cancel_reasons.json");
        Type listType = new com.google.gson.reflect.TypeToken<ArrayList<CancelReason>>() {
        }.getType();
        return new Gson().fromJson(reasonsJson, listType);
    }

    /** The simple name of a class name; "N/A" for none (a screen not started for a result has no caller). */
    public static String getSimpleClassName(String className) {
        return className == null ? "N/A" : getClassNameWithoutPackage(className);
    }

    public static final String getClassNameWithoutPackage(String className) {
        // Keeps the text after the last dot, so "a.b.Foo" gives "Foo". A name with no dot, or
        // whose only dot is at index 0, is returned unchanged.
        return className.lastIndexOf(".") > 0 ? className.substring(className.lastIndexOf(".") + 1) : className;
    }

    /**
     * Compares against activity simple names, so callers should pass the output of
     * getSimpleClassName; a fully qualified name never matches and gives "N/A".
     */
    public static String getScreenCategory(String className) {
        if (TextUtils.equals(className, FoodSearchActivity.class.getSimpleName())) {
            return "Search";
        } else if (TextUtils.equals(className, FoodHomeActivity.class.getSimpleName())) {
            return "Set Pin";
        } else if (TextUtils.equals(className, FoodCheckoutActivity.class.getSimpleName())) {
            return "Set Pin";
        } else if (TextUtils.equals(className, SaveAddressPickerActivity.class.getSimpleName())) {
            return "Saved Address";
        } else if (TextUtils.equals(className, SaveAddressSubmitActivity.class.getSimpleName())) {
            return "Saved Address";
        } else if (TextUtils.equals(className, SaveAddressPickerActivity.class.getSimpleName())) {
            return "Saved Address";
        }
        return "N/A";
    }

    /**
     * Returns the service flags that the session manager loads, not a user profile.
     */
    public static ServiceStatus getCurrentUser() {
        return AndroidUtils.getSessionManager().loadServiceFlags();
    }

    /**
     * Like getScreenCategory, this matches activity simple names, and any unmatched or null name
     * gives "N/A".
     */
    public static String getScreenTitle(String className) {
        if (TextUtils.equals(className, FoodCheckoutActivity.class.getSimpleName())) {
            return "Food Checkout";
        } else if (TextUtils.equals(className, FoodSearchActivity.class.getSimpleName())) {
            return "Food Search";
        } else if (TextUtils.equals(className, FoodHomeActivity.class.getSimpleName())) {
            return "Food Home";
        } else if (TextUtils.equals(className, RidesActivity.class.getSimpleName())) {
            return "Ride Home";
        } else if (TextUtils.equals(className, SaveAddressPickerActivity.class.getSimpleName())) {
            return "Saved Address";
        } else if (TextUtils.equals(className, SaveAddressSubmitActivity.class.getSimpleName())) {
            return "Saved Address";
        } else if (TextUtils.equals(className, SaveAddressPickerActivity.class.getSimpleName())) {
            return "Saved Address";
        }
        return "N/A";
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so the method returns
        // without acting.
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Hides the keyboard using the given view's window token, so it works even when the activity
     * has no current focus; errors are logged and reported.
     */
    public static void hideKeyboardForView(Activity activity, View viewToHide) {
        if (viewToHide == null || activity == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(viewToHide.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            logDebug(e.getMessage());
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    public static String getAddressAddedMessage(Integer addressType) {
        // The Integer is unboxed by the switch, so null throws NullPointerException. Type 3 gives
        // "Other Address Added" here, while getAddressLabel names it "Campus".
        switch (addressType) {
            case 0:
                return "Home Address Added";
            case 1:
                return "Work Address Added";
            default:
                return "Other Address Added";
        }
    }
}
