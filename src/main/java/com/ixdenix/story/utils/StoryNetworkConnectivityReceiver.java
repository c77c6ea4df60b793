/*
 * Reacts to every broadcast delivered here, whatever its action or extras, by creating a
 * NetworkConnectivityEvent 1500 ms later on the main thread and passing it to EventBus.c().m.
 */
package com.ixdenix.story.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import connectivity.NetworkConnectivityEvent;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class StoryNetworkConnectivityReceiver extends BroadcastReceiver {

    /**
     * Runs on the main looper through postDelayed, and each call builds a new event, so several
     * broadcasts in quick succession yield several events.
     */
    private static void postConnectivityRestored() {
        EventBus.c().m(new NetworkConnectivityEvent());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.j(context, "context");
        Intrinsics.j(intent, "intent");
        // Give the connection a moment to settle before notifying listeners
        new Handler(Looper.getMainLooper()).postDelayed(() -> postConnectivityRestored(), 1500);
    }
}
