package com.ixdenix.user.utils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ou0.t_2;

final class ConnectivityEventPoster extends Lambda implements Function0 {
   /**
    * One shared instance, so every broadcast schedules the same object.
    */
   public static final ConnectivityEventPoster INSTANCE = new ConnectivityEventPoster();

   ConnectivityEventPoster() {
      super(0);
   }

   public void postConnectivityEvent() {
      org.greenrobot.eventbus.EventBus.c().m(new ConnectivityChangedEvent());
   }

   @Override
   public Object invoke() {
      postConnectivityEvent();
      return t_2.a;
   }
}
