/*
 * Hosts the parcel courier flow and keeps the order id it was launched for. The first time the
 * flow is opened, a stored preference flag is unset, so an onboarding fragment is shown and the
 * flag is set. Every later open shows the landing fragment built from the order id. The id is
 * saved in onSaveInstanceState and read back when the activity is recreated. onNewIntent runs the
 * same screen choice again with the new intent's extras.
 */
package com.ixdenix.user.ui.parcels.landing.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.utils.AppPreferences;

import parcellanding.OnboardingFragment;
import parcellanding.ParcelLandingFragment;

import ui.ActivityParcelCourierLandingBinding;

public final class ParcelCourierLandingActivity extends BaseActivity {
   public static final CourierLandingIntentFactory FACTORY = new CourierLandingIntentFactory();
   private ActivityParcelCourierLandingBinding binding;
   /**
    * Holds the "key_parcel_onboarding" flag that decides whether onboarding has already been
    * shown.
    */
   private final AppPreferences preferences = AppPreferences.getInstance();
   /**
    * May be null when no id was supplied, and it is passed to ParcelLandingFragment as it is.
    */
   private String orderId;

   /**
    * For example, onNewIntent with extras that lack key_order_id falls back to getIntent()'s
    * extras. If those are also null, the id becomes null.
    */
   private final void showInitialScreen(Bundle state) {
      String savedOrderId;
      // prefer the given bundle, fall back to the launching intent's extras
      if (state == null || (savedOrderId = state.getString("key_order_id")) == null) {
         Bundle extras = this.getIntent().getExtras();
         if (extras != null) {
            savedOrderId = extras.getString("key_order_id");
         } else {
            savedOrderId = null;
         }
      }

      this.orderId = savedOrderId;
      // The flag is written before onboarding is shown, so it appears only once even if the user
      // leaves onboarding early.
      if (!this.preferences.getBoolean("key_parcel_onboarding", false)) {
         this.preferences.putBoolean("key_parcel_onboarding", true);
         this.replaceFragment("fragment_onboarding", new OnboardingFragment());
      } else {
         this.replaceFragment("fragment_parcel_courier_landing", ParcelLandingFragment.FACTORY.newInstance(this.orderId));
      }
   }

   /**
    * Puts the fragment into the binding's fragment container under the given tag. It reads
    * binding, so it is valid only after onCreate has inflated it.
    */
   private final void replaceFragment(String tag, Fragment fragment) {
      FragmentTransaction transaction = this.getSupportFragmentManager().r();
      ActivityParcelCourierLandingBinding viewBinding = this.binding;
      transaction.v(viewBinding.fragmentContainer.getId(), fragment, tag).k();
   }

   @Override
   public void goBack() {
      super.goBack();
   }

   public final void closeScreen() {
      this.finish();
   }

   /**
    * Shows the same landing fragment and tag as the later-launch branch of showInitialScreen,
    * built from the current orderId.
    */
   public final void showLandingFragment() {
      this.replaceFragment("fragment_parcel_courier_landing", ParcelLandingFragment.FACTORY.newInstance(this.orderId));
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityParcelCourierLandingBinding inflated = ActivityParcelCourierLandingBinding.inflate(this.getLayoutInflater());
      this.binding = inflated;
      this.setContentView(inflated.getRoot());
      // On a fresh start the id and the first fragment come from the intent. On recreation only
      // the saved id is read back, and no fragment is replaced.
      if (savedInstanceState == null) {
         this.showInitialScreen(null);
      } else {
         this.orderId = savedInstanceState.getString("key_order_id");
      }
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.showInitialScreen(intent.getExtras());
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      // Written before super.onSaveInstanceState so that onCreate can find it on recreation.
      outState.putString("key_order_id", this.orderId);
      super.onSaveInstanceState(outState);
   }

   public static final class CourierLandingIntentFactory {
      private CourierLandingIntentFactory() {
      }

      public final Intent createIntent(Context context, String orderId) {
         // The order id extra is put even when it is null, and showInitialScreen then ends up with
         // a null orderId.
         Intent intent = new Intent(context, ParcelCourierLandingActivity.class);
         intent.putExtra("key_order_id", orderId);
         return intent;
      }
   }
}
