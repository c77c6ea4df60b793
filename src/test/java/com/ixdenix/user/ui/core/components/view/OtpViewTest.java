/*
 * Builds an OtpView inside a bare Activity that has the app theme and gives it a listener that
 * records the reported code. The tests then check pasting into the first field and clearing the
 * code.
 */
package com.ixdenix.user.ui.core.components.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.ixdenix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * OTP entry as the OTP screen joins it: the code reaches the listener once all six fields hold a
 * digit. The real Application is not in the build yet, hence the plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OtpViewTest {

    /**
     * Holds the code passed to the last onOtpEmpty call, or null after onOtpNotEmpty. Each test
     * reads it right after changing the text.
     */
    private String completedCode;

    private OtpView createOtpView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before the OtpView is constructed, so its styled attributes resolve
        // against it.
        activity.setTheme(R.style.AppTheme);
        OtpView otpView = new OtpView(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(otpView);
        otpView.setListener(new OtpView.OtpViewListener() {
            @Override
            public void onOtpNotEmpty() {
                completedCode = null;
            }

            @Override
            public void onOtpEmpty(String otp) {
                completedCode = otp;
            }
        });
        return otpView;
    }

    @Test
    public void pastedCodeIsSpreadOverTheFieldsAndReported() {
        OtpView otpView = createOtpView();
        EditText first = otpView.findViewById(R.id.etDigitOne);
        // Seven characters, one of them a letter, go into the first field. Expecting 123456 shows
        // that the letter is dropped and each digit lands in its own field, with 6 ending up in
        // the sixth field.
        first.setText("12a3456");
        assertEquals("123456", completedCode);
        assertEquals("123456", otpView.getOtpString());
        assertEquals("6", ((EditText) otpView.findViewById(R.id.etDigitSix)).getText().toString());
    }

    @Test
    public void clearingTheCodeWithdrawsIt() {
        OtpView otpView = createOtpView();
        ((EditText) otpView.findViewById(R.id.etDigitOne)).setText("654321");
        assertEquals("654321", completedCode);
        // Clearing has to trigger onOtpNotEmpty, which sets the recorded code back to null.
        otpView.clear();
        assertNull(completedCode);
        assertEquals("", otpView.getOtpString());
    }
}
