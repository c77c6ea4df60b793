/*
 * Stateless no-argument callback, shared through INSTANCE, that posts a new
 * ConnectivityChangedEvent on the default EventBus each time it is invoked and returns Unit.
 */
package com.ixdenix.user.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ConnectivityEventPoster extends Lambda implements Function0 {
   public static final ConnectivityEventPoster INSTANCE = new ConnectivityEventPoster();

   ConnectivityEventPoster() {
      // Arity 0 matches Function0, which takes no arguments.
      super(0);
   }

   public void postConnectivityEvent() {
      org.greenrobot.eventbus.EventBus.getDefault().post(new ConnectivityChangedEvent());
   }

   @Override
   public Object invoke() {
      postConnectivityEvent();
      return Unit.INSTANCE;
   }
}
