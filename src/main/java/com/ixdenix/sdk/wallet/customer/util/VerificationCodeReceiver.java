/*
 * Reads incoming SMS broadcasts, rebuilding each message from its PDUs. It hands subclasses a
 * six-digit code found in any message whose body mentions digital payment in any letter case.
 */
package com.ixdenix.sdk.wallet.customer.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SMS receiver that passes a six-digit code to onCodeReceived.
 */
public abstract class VerificationCodeReceiver extends BroadcastReceiver {

    private List<String> seenMessages = new ArrayList<>();
    private String codePattern = "\\d{6}";

    private SmsMessage createSmsMessage(Object pdu, Bundle bundle) {
        SmsMessage sms;
        // From API 23, the PDU format string carried in the broadcast extras is passed along.
        // Older releases use the format-less overload.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            String format = bundle.getString("format");
            sms = SmsMessage.createFromPdu((byte[]) pdu, format);
        } else {
            sms = SmsMessage.createFromPdu((byte[]) pdu);
        }
        return sms;
    }

    /**
     * Returns the last standalone six-digit run. For "Code 123456, ref 654321" it yields "654321",
     * while a seven-digit run like 1234567 gives no match because of the word boundaries.
     */
    private String extractCode(String message) {
        String verificationCode = "";
        Pattern pattern = Pattern.compile("\\b\\d{6}\\b");
        Matcher matcher = pattern.matcher(message);
        while (matcher.find()) {
            verificationCode = matcher.group(0);
        }
        return verificationCode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        if (data != null) {
            // Any exception while reading the PDUs, such as a missing pdus extra, ends processing
            // of this broadcast with no callback for the remaining messages.
            try {
                Object[] pdus = (Object[]) data.get("pdus");
                for (int i = 0; i < pdus.length; i++) {
                    SmsMessage sms = createSmsMessage(pdus[i], data);
                    String phone = sms.getDisplayMessageBody();
                    if (codePattern != null) {
                        if (extractCode(phone).matches(codePattern) && phone.toLowerCase().contains("digital payment")) {
                            onCodeReceived(extractCode(phone));
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    public abstract void onCodeReceived(String code);

}
