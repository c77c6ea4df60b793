package com.ixdenix.user.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppRun.screen;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.OtpView;
import com.ixdenix.user.ui.core.login.view.LoginActivity;
import com.ixdenix.user.ui.core.registration.view.ProfileRegistrationActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import start.AppRun;
import start.AppTest;

/**
 * Play services' SMS Retriever broadcast reaches the manifest's receiver, which posts the message
 * on the default EventBus; the OTP screen waiting for a code takes the code out of it.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsBroadcastReceiverTest extends AppTest {

    private static final String SEND = "com.google.android.gms.auth.api.phone.permission.SEND";
    private static final String PHONE = "1712345678";

    /**
     * As the system delivers Play services' broadcast: to the receiver the manifest declares for
     * it, which asks its sender for the SMS Retriever permission. (Robolectric registers no
     * manifest receivers when resources come as an apk, so the receiver is resolved and called here.)
     */
    private static void deliver(Intent intent) throws Exception {
        List<ResolveInfo> receivers = AppRun.app().getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        assertEquals(SEND, receivers.get(0).activityInfo.permission);
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name)
                .getDeclaredConstructor().newInstance();
        receiver.onReceive(AppRun.app(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent retrieved(Status status, String sms) {
        return new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .setPackage(AppRun.app().getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, status)
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
    }

    @Test
    public void codeFromTheSmsFillsTheOtpScreenAndSignsIn() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.Companion.createIntent(AppRun.app())).setup().get();
        assertTrue(AppRun.runUntil(() -> {
            TextView prefix = activity.findViewById(R.id.tvCountryCode);
            return prefix != null && "+880".contentEquals(prefix.getText());
        }));
        ((EditText) activity.findViewById(R.id.etPhoneNumber)).setText(PHONE);
        activity.findViewById(R.id.btnContinue).performClick();
        assertTrue(AppRun.runUntil(() -> {
            View otp = activity.findViewById(R.id.ovOtp);
            return otp != null && otp.isShown();
        }));
        String code = server.otps().lastCode(PHONE);
        assertNotNull("no code was sent", code);
        OtpView otp = activity.findViewById(R.id.ovOtp);

        // A timeout posts nothing.
        deliver(retrieved(new Status(CommonStatusCodes.TIMEOUT), null));
        assertEquals("", otp.getOtpString());

        deliver(retrieved(new Status(CommonStatusCodes.SUCCESS), "<#> Your Ixdenix code is " + code + " FA+9qCX9VSu"));
        assertEquals(code, otp.getOtpString());
        View submit = activity.findViewById(R.id.btnSubmit);
        assertTrue(submit.isEnabled());
        submit.performClick();
        assertEquals(ProfileRegistrationActivity.class.getName(), screen(AppRun.nextScreen(activity)));
    }
}
