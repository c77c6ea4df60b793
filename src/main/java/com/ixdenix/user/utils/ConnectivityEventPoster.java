package com.ixdenix.user.utils;

import bv0.a_2;
import cv0.o_2;

import ou0.t_2;

final class ConnectivityEventPoster extends o_2 implements a_2 {
   /**
    * One shared instance, so every broadcast schedules the same object.
    */
   public static final ConnectivityEventPoster INSTANCE = new ConnectivityEventPoster();

   ConnectivityEventPoster() {
      super(0);
   }

   public void postConnectivityEvent() {
      qw0.c_2.c().m(new ConnectivityChangedEvent());
   }

   @Override
   public Object invoke() {
      postConnectivityEvent();
      return t_2.a;
   }
}
