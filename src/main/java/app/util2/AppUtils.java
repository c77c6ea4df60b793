/*
 * Static helpers shared across screens for input validation, opening URLs, the dialer and the app
 * store, dialogs, toasts, snackbars, the keyboard, unit and screen-size conversion, language
 * mapping, analytics events, and the update and review prompts. The class keeps no state of its
 * own; methods read shared state from the application singleton and AppSettings. Some helpers call
 * each other: checkForceUpdate shows the force-update dialog at most once, and that dialog's
 * button calls showPendingDialog. logServiceSwitched feeds logPlatformView, and the two
 * resolver-guarded open helpers check isUriResolvable before starting an activity. Service ids are
 * converted to names, codes and stored settings by getServiceName, mapServiceToCode,
 * mapCodeToService and setActiveServiceByIndex.
 */
package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.ixdenix.datepicker.IxdenixDatePickerWidget;
import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity;

import analytics.AnalyticsTracker;
import app.ui.binding.PayLoginFailureDialogBinding;
import app.config.InAppRatingConfig;
import app.dialogs2.DialogBuilder;
import app.dialogs2.DialogManager;
import app.stringset.StatusFlags;
import app.model5.ApiResponse;
import pocket.PocketInfo;
import review.ReviewRequester;
import screen.ScreenConfigurator;
import app.city.AppSettings;
import app.update.InAppUpdateController;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static boolean isValidPhoneNumber(String phoneNumber) {
        boolean result = false;
        // Input made only of letters keeps result false; mixed input still reaches the regex
        // below, which rejects any letter. A null number throws from Pattern.matches.
        if (!Pattern.matches("[a-zA-Z]+", phoneNumber)) {
            if (phoneNumber.length() < 6 || phoneNumber.length() > 15) {
                // when length is invalid
                result = false;
            } else {
                // Accepts an optional +88, 88 or 0088 prefix, then 01, one digit from 1 or 3-9,
                // and eight more digits: +8801712345678 passes, while 01212345678 fails because 2
                // is outside [13-9].
                result = phoneNumber.matches("^(?:\\+?88|0088)?01[13-9]\\d{8}$");
            }
        }
        return result;
    }

    /**
     * Rejects a name containing any listed word anywhere, ignoring case, so a name like Superuser
     * fails on "user"; a null name throws on toLowerCase.
     */
    public static boolean isAllowedUsername(String name) {
        boolean result = true;
        String[] blacklistedTexts = {"ixdenix", "user", "admin", "test", "john doe"};
        for (String blacklist : blacklistedTexts) {
            if (name.toLowerCase().contains(blacklist)) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Loads a file from the assets json folder as a UTF-8 string; filename is relative to that
     * folder, and any IOException prints its trace and yields null.
     */
    public static String readAssetJson(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("json/" + filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Unlike openUriIfResolvable, no resolver check or catch wraps this start, so an exception
     * from startActivity reaches the caller.
     */
    public static void openUrl(Activity activity, String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(i);
    }

    /**
     * The URL comes from AppHelpersKt.getPlayStoreUrl; any failure, including no app to handle it,
     * is only printed.
     */
    public static void openAppStore(Activity activity) {
        try {
            String url = AppHelpersKt.getPlayStoreUrl();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the view intent only when some activity can handle the URI, so an unhandled scheme
     * does nothing instead of throwing; other errors are printed.
     */
    public static void openUriIfResolvable(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (isUriResolvable(context, uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the URL in the in-app browser screen; an empty or null URL returns early, a null or
     * empty title is passed as empty, and any exception is swallowed.
     */
    public static void openBrowser(Context context, String title, String url) {
        try {
            if (TextUtils.isEmpty(url)) return;
            String t = TextUtils.isEmpty(title) ? "" : title;
            Intent i = IxdenixBrowserActivity.createIntent(context, t , url);
            context.startActivity(i);
        } catch (Exception ex) {
            // ignore
        }
    }

    /**
     * Same resolver-guarded launch as openUriIfResolvable: nothing starts when isUriResolvable
     * finds no activity.
     */
    public static void openExternalUri(Context context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (isUriResolvable(context, uri)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(uri);
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs the event with the cached loyalty level and points; when no cached config exists
     * nothing is logged.
     */
    public static void logLoyaltyEvent(Context context, String event) {
        PocketInfo pocketInfo = AppSettings.getInstance(context).getCacheConfig();
        if (pocketInfo == null) return;

        Bundle bundle = new Bundle();
        bundle.putString("Loyalty Status", pocketInfo.getLevel());
        bundle.putString("Available Point", pocketInfo.getPoints());
        IxdenixApplication.getInstance().getErrorLogger().logEvent(event, bundle);
    }

    /**
     * The city argument is stored under the Service key, next to click type and source.
     */
    public static void logFriendInvitation(String city, String clickType, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("Click Type", clickType);
        bundle.putString("Service", city);
        bundle.putString("Source", source);
        IxdenixApplication.getInstance().getErrorLogger().logEvent("Friend Invitation New", bundle);
    }

    /**
     * Maps a placement name to its platform event with no parameters; all five car variants share
     * one event, and unmatched names, such as Wallet from getServiceName, log nothing. A null
     * placement throws, as a switch on a null String does.
     */
    public static void logPlatformView(String placement) {
        AnalyticsTracker tracker = IxdenixApplication.getInstance().getErrorLogger();
        switch (placement) {
            case "Car":
            case "Car Max":
            case "Car Lite":
            case "Car Prime":
            case "Car Coach":
                tracker.logEvent("FV2_PlatformCar", null);
                break;
            case "Pharma":
                tracker.logEvent("FV2_PlatformPharma", null);
                break;
            case "Parcels":
                tracker.logEvent("FV2_PlatformParcel", null);
                break;
            case "Bike":
                tracker.logEvent("FV2_PlatformRide", null);
                break;
            case "Ixdenix Pay":
                tracker.logEvent("FV2_PlatformMelraLio", null);
                break;
            case "Auto":
                tracker.logEvent("FV2_PlatformAuto", null);
                break;
            case "Courier":
                tracker.logEvent("FV2_PlatformCourier", null);
                break;
            case "Courier Intercity":
                tracker.logEvent("FV2_PlatformCourierC2C", null);
                break;
            case "Health":
                tracker.logEvent("FV2_PlatformHealth", null);
                break;
            case "Food":
                tracker.logEvent("FV2_PlatformFood", null);
                break;
            case "Tong":
                tracker.logEvent("FV2_PlatformTong", null);
                break;
            case "Shop":
                tracker.logEvent("FV2_PlatformShop", null);
                break;
            case "Play":
                tracker.logEvent("FV2_PlatformPlay", null);
                break;
            case "Games":
                tracker.logEvent("FV2_PlatformGames", null);
                break;
            case "TopUp":
                tracker.logEvent("FV2_PlatformTopUp", null);
                break;
            default:
                break;
        }
    }

    /**
     * Logs the switch with the stored country id; only when it came from Service Widget is the
     * platform view for the new service logged too, so a switch to Food from there logs both
     * events and from elsewhere just one.
     */
    public static void logServiceSwitched(String lastService, String currentService, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("Last Service", lastService);
        bundle.putString("Service", currentService);
        bundle.putString("From", from);
        bundle.putString("Country Id", AppSettings.getInstance(IxdenixApplication.getInstance()).getCountryId());
        IxdenixApplication.getInstance().getErrorLogger().logEvent("Service Switched", bundle);
        if ("Service Widget".equals(from)) {
            logPlatformView(currentService);
        }
    }

    /**
     * Builds a Locale from a language code such as the bn returned by getLanguageCode and applies
     * it to the context's resources; failures are printed and the locale stays as it was.
     */
    public static void setLocale(Context context, String language) {
        try {
            Locale locale = new Locale(language);
            updateLocale(context, locale);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes the shared Configuration object in place and pushes it back; null metrics keep the
     * current display metrics.
     */
    private static void updateLocale(Context context, Locale locale) {
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, null);
    }

    /**
     * Empty input returns false before the regex; a null email throws on isEmpty.
     */
    public static boolean isValidEmail(String email) {
        if (email.isEmpty()) {
            return false;
        }
        // Requires a local part, a domain label and a final segment of at least two letters, so an
        // address ending in a one-letter segment fails, and so does one with no dot after the @.
        Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher emailMatcher = emailPattern.matcher(email);
        return emailMatcher.matches();
    }

    /**
     * Limits the picker to birth dates between 103 and 13 years before today, formatted with the
     * given pattern in the US locale; if formatting throws or gives an empty string, only future
     * dates are disabled.
     */
    public static void setBirthDateRange(IxdenixDatePickerWidget datePicker, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            // Max date is today minus 13 years.
            calendar.add(Calendar.YEAR, -13);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            String maxDate = simpleDateFormat.format(calendar.getTime());
            // This shift applies to the already moved calendar, so the min date ends 103 years
            // back, not 90; reordering the two adds changes the range.
            calendar.add(Calendar.YEAR, -90);
            String minDate = simpleDateFormat.format(calendar.getTime());
            if (TextUtils.isEmpty(maxDate) || TextUtils.isEmpty(minDate)) {
                datePicker.setFutureDateEnable(false);
            } else {
                datePicker.setMinDate(minDate, format);
                datePicker.setMaxDate(maxDate, format);
            }
        } catch (Exception e) {
            e.printStackTrace();
            datePicker.setFutureDateEnable(false);
        }
    }

    /**
     * Presets the picker to the same day 14 years ago; this sets a default date, not a bound, and
     * errors are only printed.
     */
    public static void setMaxBirthDate(IxdenixDatePickerWidget datePicker, String format) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.YEAR, -14);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            String maxDate = simpleDateFormat.format(calendar.getTime());
            datePicker.setDefaultDate(maxDate, format);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Colors and bolds only the first occurrence of target; with no match the text is shown
     * unstyled.
     */
    public static void highlightTextBold(TextView textView, String content, String target, int color) {
        // The SPANNABLE buffer type makes getText return a Spannable, which the cast below depends
        // on.
        textView.setText(content, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        int start = content.indexOf(target);
        if (start >= 0) {
            // For content "Pay 50 now" and target "50", start is 4 and end 6; EXCLUSIVE_EXCLUSIVE
            // keeps the spans from growing when text is inserted at either edge.
            int end = start + target.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(boldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Same steps as highlightTextBold, but applies only the color span.
     */
    public static void highlightTextColor(TextView textView, String content, String target, int color) {
        textView.setText(content, TextView.BufferType.SPANNABLE);
        Spannable spannable = (Spannable) textView.getText();
        int start = content.indexOf(target);
        if (start >= 0) {
            int end = start + target.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * True when booking is enabled in the stored service flags and the registration status is
     * anything but 1.
     */
    public static boolean shouldShowReview(Activity activity) {
        return AppSettings.getInstance(activity).loadServiceFlags().getBookingEnabled() && !(AppSettings.getInstance(activity).getUserRegistrationStatus() == 1);
    }

    // A 201 status, or a flag that is present and false, counts as success
    public static boolean isSuccessResponse(int statusCode, ApiResponse data) {
        // Short-circuit: for 201 data is never read, so it may be null; for any other status a
        // null data throws.
        return (statusCode == 201) || (data.success != null && !data.success);
    }

    /**
     * The dialog is not cancelable, so back press and outside taps leave it open; only the OK
     * button dismisses it.
     */
    public static void showDuplicateReportDialog(Activity activity) {
        View v = View.inflate(activity, R.layout.dialog_report_deuplicate, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The dialog is created before its view is set so the click listener below can capture it;
        // setView on the dialog must come before show.
        final AlertDialog dialog = builder.create();

        Button ok = (Button) v.findViewById(R.id.btnOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setView(v);

        dialog.show();
    }

    /**
     * overridePendingTransition affects only the switch just started or finished, so call this
     * right after startActivity or finish; failures are printed and reported.
     */
    public static void applySlideInLeftTransition(Activity activity) {
        try {
            activity.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    /**
     * Mirror of the left variant with the slide directions swapped.
     */
    public static void applySlideInRightTransition(Activity activity) {
        try {
            activity.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
            IxdenixApplication.getInstance().reportError(e);
        }
    }

    public static void setUpActivity(Activity activity) {
        ActivityConfigurator.configure(activity);
        ScreenConfigurator.configure(activity);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in without placing the call; if no app
     * handles it, the exception is logged and a short toast is shown.
     */
    public static void dialPhone(String phoneNumber, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
        } catch (ActivityNotFoundException ex) {
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
            showToast(activity.getString(R.string.wraning_no_app_found), ToastDuration.SHORT);
        }
    }


    /**
     * Shows a food-service notice with a red header, timer icon and one OK button; the message
     * completes the sentence, so closed shows "Food service is closed". Unlike the report dialog,
     * this one stays cancelable.
     */
    public static void showFoodServiceDialog(Context context, String message) {
        View dialogView = View.inflate(context, R.layout.dialog_food, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final AlertDialog dialog = builder.create();

        RelativeLayout rlHeader = (RelativeLayout) dialogView.findViewById(R.id.rlHeader);
        TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
        TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvMessage);
        Button btnNegative = (Button) dialogView.findViewById(R.id.btnNegative);
        Button btnPositive = (Button) dialogView.findViewById(R.id.btnPositive);
        ImageView ivLogo = (ImageView) dialogView.findViewById(R.id.ivLogo);

        rlHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.foodColorRed));
        ivLogo.setBackgroundResource(R.drawable.ic_food_timer);
        tvTitle.setVisibility(View.GONE);
        tvMessage.setText("Food service is " + message);
        btnPositive.setText(context.getString(R.string.food_ok));
        btnNegative.setVisibility(View.GONE);

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);

        dialog.show();
    }

    /**
     * Builds the non-cancelable force-update dialog with id 101 and no negative button, so the
     * positive button is its only exit; the activity must be an AppCompatActivity or the cast
     * throws.
     */
    private static void showForceUpdate(Activity activity) {
        DialogBuilder builder = new DialogBuilder(101)
                .setType(1)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setShowNegativeButton(false)
                .setTitle(activity.getString(R.string.title_force_update))
                .setImageResource(R.drawable.ic_force_update_illustration)
                .setMessage(activity.getString(R.string.msg_force_update))
                .setPositiveButtonText(activity.getString(R.string.txt_update_app))
                .setPositiveButtonClickListener(view -> onForceUpdateClicked(activity, view));

        DialogManager.getInstance().showDialog(builder, ((AppCompatActivity) activity).getSupportFragmentManager());
    }

    /**
     * Passes type 1, which showPendingDialog treats as the immediate case.
     */
    private static void onForceUpdateClicked(Activity activity, View view) {
        AppUtils.showPendingDialog(activity, 1);
    }

    /**
     * Inflates the layout through view binding; the OK view, back press or an outside tap closes
     * it.
     */
    public static void showPayLoginFailureDialog(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        PayLoginFailureDialogBinding binding = PayLoginFailureDialogBinding.inflate(activity.getLayoutInflater());
        builder.setView(binding.getRoot());
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        binding.okCv.setOnClickListener(view -> dismissDialog(dialog, view));
        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Delegates with no callback; errors are logged, not thrown.
     */
    public static void showSnackbar(View view, String message, int duration) {
        try {
            showSnackbarWithCallback(view, message, duration, null);
        } catch (Exception ex) {
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
        }
    }

    /**
     * Parses whole meters and formats kilometers with at most two decimals: 1234 gives 1.23 KM,
     * 1500 gives 1.5 KM, 2000 gives 2 KM. Non-numeric or null input throws NumberFormatException.
     */
    public static String formatDistanceInKm(String meters) {
        double km = Long.valueOf(meters) / 1000.0;
        // US symbols keep the decimal separator a dot whatever the device locale.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        return new DecimalFormat("#.##", symbols).format(km) + " KM";
    }

    /**
     * Any error from make or show is logged to the analytics tracker and not rethrown.
     */
    public static void showSnackbarWithCallback(View view, String message, int duration, Snackbar.Callback callback) {
        try {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            snackbar.addCallback(callback);
            snackbar.show();
        } catch (Exception ex) {
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
        }
    }

    /**
     * Uses the application context, so it works without an activity; does nothing when the
     * application is unavailable or the message is null or empty. Any duration other than SHORT
     * shows a long toast.
     */
    public static void showToast(String message, ToastDuration duration) {
        IxdenixApplication app = IxdenixApplication.getInstance();
        if (app == null || TextUtils.isEmpty(message)) return;
        boolean shortDuration = duration == ToastDuration.SHORT;
        Toast.makeText(app, message, shortDuration ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
    }

    /**
     * Reads the default display through the window service; on failure the new DisplayMetrics
     * keeps its zero fields, so 0 is returned.
     */
    public static int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) IxdenixApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displaymetrics);
        } catch (Exception ex) {
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
        }
        return displaymetrics.widthPixels;
    }

    public static boolean isViewAttached(View view) {
        return view.isAttachedToWindow();
    }

    /**
     * Divides by density: at density 2.0, 100 px gives 50 dp; a null context gives 0.
     */
    public static float pxToDp(int px, Context ctx) {
        if (ctx == null) return 0;
        float scale = ctx.getResources().getDisplayMetrics().density;
        return (float) px / scale;
    }

    public static boolean isPlaceholder(String text) {
        return false;
    }

    /**
     * Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5 is 4.5
     * + 0.5, so 5 px, and 10 dp is exactly 15 px. A null context or any failure gives 0.
     */
    public static int dpToPx(final float dp, final Context context) {
        if (context == null) return 0;
        int i = 0;
        try {
            i = (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Same approach as getScreenWidth, returning the height and 0 on failure.
     */
    public static int getScreenHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) IxdenixApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displaymetrics);
        } catch (Exception ex) {
            IxdenixApplication.getInstance().getErrorLogger().logException(ex);
        }
        return displaymetrics.heightPixels;
    }

    public static int getDefaultAvatarRes() {
        return R.drawable.ic_rider_photo_empty;
    }

    // Opens the store when an immediate update is requested in state 2, otherwise starts the update flow
    public static void showPendingDialog(Activity activity, int appUpdateType) {
        // The activity must be a BaseActivity, because its intent-sender callback is handed to
        // startUpdate.
        InAppUpdateController appUpdateManager = IxdenixApplication.getInstance().getRatingManager();
        if (appUpdateType == 1 && appUpdateManager.getState() == 2) {
            AppUtils.openAppStore(activity);
        } else {
            appUpdateManager.startUpdate(appUpdateType, activity, ((BaseActivity) activity).getIntentSenderCallback());
        }
    }

    /**
     * Requests a store review only after at least 5 completed trips and when the country config
     * exists with rating enabled; 4 trips returns early whatever the config.
     */
    public static void requestReviewIfEligible(Activity activity, int completedTripsCount) {
        InAppRatingConfig inAppRatingConfig = IxdenixApplication.getInstance().getUserSession().getCountryConfig();
        if (completedTripsCount < 5 || inAppRatingConfig == null  || !inAppRatingConfig.getPlayStoreRatingEnabled()) return;
        ReviewRequester.INSTANCE.requestReview(activity);
    }

    /**
     * Ids 0, 1 and 2 give Bangla, English and Nepali, and any other id falls back to English;
     * getLanguageCode uses the same ids.
     */
    public static String getLanguageName(int languageId) {
        switch (languageId) {
            case 0:
                return "Bangla";
            case 1:
                return "English";
            case 2:
                return "Nepali";
            default:
                return "English";
        }
    }

    public static String getLanguageCode(Context context) {
        // Unknown ids give en, matching the English fallback in getLanguageName.
        int language = AppSettings.getInstance(context).getLanguageId();
        switch (language) {
            case 0:
                return "bn";
            case 1:
                return "en";
            case 2:
                return "ne";
            default:
                return "en";
        }
    }

    /**
     * Each listed pair is reversed by mapCodeToService, so 16 goes to 6 and back. Unlisted
     * services give 5 and code 5 gives 7, so service 7 round-trips through the defaults, while
     * another unlisted id such as 3 comes back as 7.
     */
    public static int mapServiceToCode(int service) {
        switch (service) {
            case 0:
                return 1;
            case 5:
                return 2;
            case 16:
                return 6;
            case 19:
                return 7;
            case 20:
                return 8;
            case 21:
                return 9;
            default:
                return 5;

        }
    }

    /**
     * Unlisted codes, including 5, fall through to service 7.
     */
    public static int mapCodeToService(int code) {
        switch (code) {
            case 1:
                return 0;
            case 2:
                return 5;
            case 6:
                return 16;
            case 7:
                return 19;
            case 8:
                return 20;
            case 9:
                return 21;
            default:
                return 7;
        }
    }

    /**
     * The shared flag is set before the dialog shows, so later calls skip it while the flag stays
     * done; update controller state 1 also suppresses it.
     */
    public static void checkForceUpdate(Activity activity) {
        StatusFlags statusFlags = IxdenixApplication.getInstance().getNavigator();

        if (IxdenixApplication.getInstance().getRatingManager().getState() != 1 && !statusFlags.isDone()) {
            statusFlags.setDone(true);
            showForceUpdate(activity);
        }
    }

    /**
     * Session-expired handler: clears the signed-in user's data and restarts the app at its launch screen.
     */
    public static void setupStatusBar(Activity activity) {
        // A null activity does nothing.
        if (activity == null) return;
        LogoutHelper.logout(activity);
        // The launch intent with NEW_TASK and CLEAR_TASK replaces the whole back stack with a
        // fresh launch screen; when the package has no launch intent, the activity is still
        // finished.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Uses the window token of the activity's content view, so it hides the keyboard
                // whichever view holds focus.
                imm.hideSoftInputFromWindow(activity.findViewById(android.R.id.content).getWindowToken(), 0);
            }
        }
    }

    /**
     * Takes the window token directly, for callers that already hold a view's token.
     */
    public static void hideKeyboardFromBinder(Activity activity, IBinder windowToken) {
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Shows the keyboard for the focused view only; with no focused view nothing happens, and
     * errors are printed.
     */
    public static void showKeyboard(Activity activity) {
        try {
            if (activity != null && activity.getCurrentFocus() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Stores the service for an index using the same pairs as mapCodeToService, so index 6 stores
     * 16. Unlike that method, an unlisted index leaves the stored service unchanged instead of
     * choosing 7.
     */
    public static void setActiveServiceByIndex(Context context, int selectedIndex) {
        AppSettings appSettings = AppSettings.getInstance(context);
        switch (selectedIndex) {

            case 1:
                appSettings.setActiveService(0);
                break;

            case 2:
                appSettings.setActiveService(5);
                break;

            case 5:
                appSettings.setActiveService(7);
                break;

            case 6:
                appSettings.setActiveService(16);
                break;

            case 7:
                appSettings.setActiveService(19);
                break;

            case 8:
                appSettings.setActiveService(20);
                break;

            case 9:
                appSettings.setActiveService(21);
                break;
        }
    }

    /**
     * Returns the current epoch milliseconds, or 0 after printing and reporting the error if the
     * read throws.
     */
    public static long getCurrentTimeMillis() {
        long currentTime = 0;
        try {
            currentTime = System.currentTimeMillis();
        } catch (Exception ex) {
            ex.printStackTrace();
            IxdenixApplication.getInstance().reportError(ex);
        }
        return currentTime;
    }

    /**
     * Reorders a year-month-day string into day-month-year; if parsing fails the input is returned
     * unchanged. Both formats use the default locale.
     */
    public static String formatDate(String serverDate) {
        try {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date serverDateTime = serverFormat.parse(serverDate);
            SimpleDateFormat appFormat = new SimpleDateFormat("dd-MM-yyyy");
            return appFormat.format(serverDateTime);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return serverDate;
    }

    /**
     * MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an implicit
     * startActivity can reach.
     */
    public static boolean isIntentResolvable(Context context, Intent intent) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

    /**
     * Builds the same ACTION_VIEW intent that the open helpers start and reports whether at least
     * one activity can take it.
     */
    public static boolean isUriResolvable(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return resolveInfoList.size() > 0;
    }

    /**
     * Returns the value of the first query key equal to deepLink in any case, so ?DEEPLINK=home
     * gives home; the key's own spelling is used for the lookup. Returns null when no such key
     * exists.
     */
    public static String getDeepLinkParam(Uri uri) {
        Set<String> paramKeys = uri.getQueryParameterNames();
        String value = null;
        for (String k : paramKeys) {
            String key = k.toLowerCase();
            if (key.equalsIgnoreCase("deepLink")) {
                value = uri.getQueryParameter(k);
                break;
            }
        }
        return value;
    }

    /**
     * Logs a click only when the URI carries at least one UTM name from DeepLinkUtils; every
     * listed name goes into the bundle, and absent ones are stored as N/A.
     */
    public static void logDeeplink(Uri uri) {
        if (uri == null) return;
        boolean shouldLog = false;

        Set<String> paramKeys = uri.getQueryParameterNames();
        Bundle bundle = new Bundle();
        for (String key : DeepLinkUtils.getUtmParamNames()) {
            // This name check is case-sensitive, while the utm filter below ignores case.
            if (paramKeys.contains(key)) {
                String value = Uri.decode(uri.getQueryParameter(key));
                shouldLog = true;
                bundle.putString(key, value);
            } else {
                bundle.putString(key, "N/A");
            }
        }

        if (shouldLog) {
            // Rebuilds the URI with the same scheme, authority and path but drops every query key
            // containing utm in any case, so of ?utm_x=a&id=5 only id=5 remains.
            Uri.Builder builder = new Uri.Builder();
            builder.scheme(uri.getScheme())
                    .authority(uri.getAuthority())
                    .path(uri.getPath());

            for (String key : uri.getQueryParameterNames()) {
                if (key.toLowerCase().contains("utm")) continue;
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }

            // log first 100 chars
            String s = builder.build().toString();
            if (s.length() > 100) s = s.substring(0, 100);
            bundle.putString("Deeplink", s);
            IxdenixApplication.getInstance().getErrorLogger().logEvent("FV2_DeeplinkClicked", bundle);
        }
    }

    /**
     * Returns the display name for a service id, and several of these names match the labels in
     * logPlatformView; ids without a case, such as 2 or 15, give an empty string.
     */
    public static String getServiceName(int service) {
        String text = "";
        switch (service) {
            case 0:
                text = "Bike";
                break;
            case 1:
                text = "Courier";
                break;
            case 3:
                text = "Food";
                break;
            case 4:
                text = "Wallet";
                break;
            case 5:
                text = "Car";
                break;
            case 6:
                text = "Parcels";
                break;
            case 7:
                text = "Car Lite";
                break;
            case 8:
                text = "Shop";
                break;
            case 9:
                text = "TopUp";
                break;
            case 10:
                text = "Tong";
                break;
            case 11:
                text = "Pharma";
                break;
            case 12:
                text = "Play";
                break;
            case 13:
                text = "Games";
                break;
            case 14:
                text = "Health";
                break;
            case 16:
                text = "Auto";
                break;
            case 17:
                text = "Courier Intercity";
                break;
            case 18:
                text = "Ixdenix Pay";
                break;
            case 19:
                text = "Car Prime";
                break;
            case 20:
                text = "Car Max";
                break;
            case 21:
                text = "Car Coach";
                break;
        }
        return text;
    }

    /**
     * Argument order does not matter, but the subtraction can overflow when the values lie near
     * opposite ends of the long range.
     */
    public static long getAbsDifference(long time1, long time2) {
        return Math.abs(time2 - time1);
    }
}
