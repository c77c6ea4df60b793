/*
 * Wallet UI helpers. They build the clickable forgot-PIN span, open wallet verification with the
 * session phone number, show or hide the soft keyboard, show a top toast, and convert amounts
 * between whole units and hundredths. dismissDialog closes a progress dialog while swallowing
 * errors. Keyboard and dialog helpers catch exceptions instead of passing them on.
 */
package app.wallet.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.ixdenix.sdk.wallet.customer.model.db.PayUser;
import com.ixdenix.sdk.wallet.customer.ui.verification.WalletVerificationActivity;

import java.math.BigDecimal;
import java.util.Locale;

import app.session.SessionManager;

import pay.analytics.ColorRes;
import pay.analytics.StringIds;

public class WalletUtils {

        /**
         * The span runs from the first occurrence of the link string to the end of the message. If
         * the link text is absent, start is -1 and setSpan throws IndexOutOfBoundsException.
         * Clicks reach the callback only when the TextView has a movement method such as
         * LinkMovementMethod.
         */
        public static Spannable makeClickableSpan(final Context context, final ClickCallback<View> callback) {

                String tvText = context.getString(StringIds.forgotPinMessage);

                Spannable s = new SpannableString(tvText);
                int start = s.toString().indexOf(context.getString(StringIds.forgotPinLink));
                int end = s.toString().length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                                callback.onClick(widget);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                                // Underlines, recolors and bolds only the spanned link text.
                                ds.setUnderlineText(true);
                                // set the color here
                                ds.setColor(ContextCompat.getColor(context, ColorRes.linkColor));
                                ds.setTypeface(Typeface.DEFAULT_BOLD);
                        }
                };

                s.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                return s;
        }

        /**
         * The phone number is read from the session at call time and sent inside a new PayUser,
         * along with two boolean extras for the verification screen.
         */
        public static void openWalletVerification(Activity activity) {
                Intent pinIntent = new Intent(activity, WalletVerificationActivity.class);
                PayUser payUser = new PayUser();
                payUser.setPhoneNumber(SessionManager.getInstance().getPhoneNumber());
                pinIntent.putExtra("pay_user", payUser);
                pinIntent.putExtra("mode_is_pin", true);
                pinIntent.putExtra("need_recover_api_call", true);
                activity.startActivity(pinIntent);
        }

        /**
         * Hides the keyboard for the currently focused view. With no focused view,
         * getCurrentFocus() returns null, and the resulting exception is printed and swallowed.
         */
        public static void hideKeyboard(Activity activity) {
                try {
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

                        if (inputManager != null) {
                                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                        }
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

        /**
         * Non-forced show request. Any exception, including one from a null context, is printed
         * and swallowed.
         */
        public static void showKeyboard(Context context, EditText editText) {
                // show keyboard
                try {
                        InputMethodManager imgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception ex) {
                        ex.printStackTrace();
                }
        }

        /**
         * Shows a short toast near the top of the screen.
         *
         * @param message Message to display
         */
        public static void showToast(Context context, String message) {
                int textOffset = 120; // toast offset from top

                Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
                // setGravity offsets are in pixels, so the toast sits 120 px below the top edge
                // regardless of density.
                toast.setGravity(Gravity.TOP, 0, textOffset);
                toast.show();
        }

        /**
         * The input is in hundredths: 12345 gives the currency sign followed by "123.45".
         * Locale.US keeps '.' as the decimal separator.
         */
        public static String formatTaka(long value) {
                return String.format(Locale.US, "%s%.2f", "\u09f3", value / 100.0);
        }

        /**
         * Long division truncates toward zero, so 199 gives 1 and -150 gives -1, before the
         * narrowing cast to int.
         */
        public static int paisaToWholeTaka(long value) {
                // only whole value in taka
                return (int) (value / 100);
        }

        /**
         * Scales a decimal string by 100 and truncates. The parsed value is scaled in decimal, so
         * "0.29" gives 29. Non-numeric input throws NumberFormatException and null
         * throws NullPointerException.
         */
        public static long takaToPaisa(String wholeTakaString) {
                // longValue drops any digits past the second decimal place, truncating toward
                // zero: "1.239" becomes 123.9 and then 123, and "-1.239" becomes -123.
                return BigDecimal.valueOf(Double.parseDouble(wholeTakaString)).movePointRight(2).longValue();
        }

        /**
         * Every exception is swallowed, including the NullPointerException from a null dialog.
         */
        public static void dismissDialog(ProgressDialog progressDialog) {
                try {
                        progressDialog.dismiss();
                } catch (Exception e) {
                        // suppress
                }
        }
}
