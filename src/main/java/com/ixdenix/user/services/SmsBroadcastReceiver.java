/*
 * Listens for the Play services SMS Retriever broadcast. When the status code is 0, which the code
 * logs as success, it posts the message text to the default EventBus as an SmsRetrievedEvent.
 * Other actions, missing extras or status, and non-zero codes return without posting anything.
 */
package com.ixdenix.user.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.ixdenix.user.base.IxdenixApplication;

import events.SmsRetrievedEvent;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import org.greenrobot.eventbus.EventBus;

public final class SmsBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        try {
            Logger.INSTANCE.debug("SmsBroadcastReceiver", "onReceived");
            // The constant goes on the left so that a null action is simply unequal.
            if (Intrinsics.areEqual("com.google.android.gms.auth.api.phone.SMS_RETRIEVED", intent.getAction())) {
                Logger.INSTANCE.debug("SmsBroadcastReceiver", "com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
                Bundle extras = intent.getExtras();
                if (extras == null) {
                    return;
                }
                Parcelable parcelable = extras.getParcelable("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
                // A parcelable that is not a Status becomes null and ends handling.
                Status status = (Status) (parcelable instanceof Status ? parcelable : null);
                if (status == null) {
                    return;
                }
                int statusCode = status.getStatusCode();
                // Every non-zero code returns without posting. Code 15 is only logged as a timeout
                // first.
                if (statusCode != 0) {
                    if (statusCode == 15) {
                        Logger.INSTANCE.debug("SmsBroadcastReceiver", "CommonStatusCodes.TIMEOUT");
                        return;
                    }
                    return;
                }
                Logger.INSTANCE.debug("SmsBroadcastReceiver", "CommonStatusCodes.SUCCESS");
                String string = extras.getString("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                // A missing message becomes an empty string, so subscribers always receive
                // non-null text.
                if (string == null) {
                    string = "";
                }
                EventBus.getDefault().post(new SmsRetrievedEvent(string));
            }
        } catch (Exception e) {
            // Errors are reported to the application instead of escaping onReceive.
            IxdenixApplication.getInstance().reportError(e);
        }
    }
}
