/*
 * Broadcast receiver that, for every intent it receives, passes the shared ConnectivityEventPoster
 * to postDelayedAction with 1500L and reads neither context nor intent.
 */
package com.ixdenix.user.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class NetworkConnectivityReceiver extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
      app.util2.AppHelpersKt.postDelayedAction(com.ixdenix.user.utils.ConnectivityEventPoster.INSTANCE, 1500L);
   }
}
