/*
 * Shows a parcel fare screen made of a collapsible disclaimer and an optional list of receipts,
 * both read from the launching intent. FACTORY builds that intent. onCreate inflates the binding
 * and then sets up the toolbar and the disclaimer, and the disclaimer setup ends by loading
 * receipts. Tapping the disclaimer header switches the text between shown and hidden and turns the
 * arrow to match. An analytics event is logged only when the text is opened.
 */
package com.ixdenix.user.ui.parcels.home.view.fareinfo;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.entities.ridesentities.onride.RideReceiptEntity;
import com.ixdenix.user.ui.base.BaseActivity;

import common.ThemeResourceUtils;

import fareadapter.ReceiptAdapter;

import java.io.Serializable;
import java.util.ArrayList;

import ui.ActivityParcelFareInfoBinding;

public final class ParcelFareInfoActivity extends BaseActivity {
   /**
    * Its constructor is private, so this shared instance is the only way to build the launch
    * intent.
    */
   public static final FareInfoIntentFactory FACTORY = new FareInfoIntentFactory();
   private ActivityParcelFareInfoBinding binding;
   /**
    * The arrow is set to 90 degrees when the disclaimer is hidden and to -90 when it is shown.
    */
   private final float rotationAngle = 90.0F;

   private static final void onDisclaimerClicked(ParcelFareInfoActivity activity, View view) {
      activity.toggleDisclaimer();
   }

   /**
    * On API 33 and up this uses the typed getParcelableArrayListExtra overload, and below that the
    * untyped one. A missing or empty list leaves the RecyclerView without an adapter. Any
    * exception is logged and swallowed, so the screen still opens without receipts.
    */
   private final void loadReceipts() {
      try {
         Intent intent = this.getIntent();
         ArrayList receipts;
         if (Build.VERSION.SDK_INT >= 33) {
            receipts = intent.getParcelableArrayListExtra("key_receipt", RideReceiptEntity.class);
         } else {
            receipts = intent.getParcelableArrayListExtra("key_receipt");
         }

         if (receipts != null && receipts.size() > 0) {
            RecyclerView receiptList = this.binding.fareInfoContent.rvReceipts;
            receiptList.setLayoutManager(new LinearLayoutManager(receiptList.getContext()));
            // Turned off so the list does not take part in nested scrolling.
            receiptList.setNestedScrollingEnabled(false);
            receiptList.setAdapter(new ReceiptAdapter(receipts, true));
         }

      } catch (Exception e) {
         ThemeResourceUtils.logException(e);
      }
   }

   private final void setupToolbar() {
      ActivityParcelFareInfoBinding viewBinding = this.binding;
      this.setSupportActionBar(viewBinding.toolbar);
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         actionBar.u(true);
      }

      ParcelFareInfoActivity activity = this;
      // The toolbar's back arrow goes through BaseActivity's goBack.
      this.binding.toolbar.setNavigationOnClickListener(view -> onNavigationClicked(activity, view));
   }

   private static final void onNavigationClicked(ParcelFareInfoActivity activity, View view) {
      activity.goBack();
   }

   /**
    * A visibility of 0 is View.VISIBLE and 8 is View.GONE. When the text is visible it is hidden
    * and the arrow set to 90. Otherwise the event is logged first, then the text is shown and the
    * arrow set to -90.
    */
   private final void toggleDisclaimer() {
      ActivityParcelFareInfoBinding viewBinding = this.binding;
      if (viewBinding.fareInfoContent.tvDisclaimer.getVisibility() == 0) {
         viewBinding.fareInfoContent.tvDisclaimer.setVisibility(8);
         viewBinding.fareInfoContent.ivDisclaimerArrow.setRotation(this.rotationAngle);
      } else {
         AnalyticsTracker tracker = IxdenixApplication.getInstance().getTracker();
         // mask 2: the bundle argument keeps its default value
         AnalyticsTracker.logEventWithDefaults(tracker, "Parcel Disclaimer Clicked", null, 2, null);
         viewBinding.fareInfoContent.tvDisclaimer.setVisibility(0);
         viewBinding.fareInfoContent.ivDisclaimerArrow.setRotation(-this.rotationAngle);
      }

   }

   private final void setupDisclaimer() {
      ActivityParcelFareInfoBinding viewBinding = this.binding;
      TextView disclaimer = viewBinding.fareInfoContent.tvDisclaimer;
      Bundle extras = this.getIntent().getExtras();
      // Needs the intent to carry extras. FACTORY's intent always does, because it always puts
      // key_disclaimer_text.
      disclaimer.setText(extras.getString("key_disclaimer_text"));
      ParcelFareInfoActivity activity = this;
      viewBinding.fareInfoContent.disclaimerHeader.setOnClickListener(view -> onDisclaimerClicked(activity, view));
      // Receipts load only after the disclaimer text and header click are set up, so a receipt
      // failure cannot block them.
      this.loadReceipts();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActivityParcelFareInfoBinding inflated = ActivityParcelFareInfoBinding.inflate(this.getLayoutInflater());
      // The binding is stored before the setup calls, because both of them read it.
      this.binding = inflated;
      this.setContentView(inflated.getRoot());
      this.setupToolbar();
      this.setupDisclaimer();
   }

   public static final class FareInfoIntentFactory {
      private FareInfoIntentFactory() {
      }

      /**
       * The whole receipt list is put as a Parcelable list under "key_receipt". A null or empty
       * list adds no receipt extra.
       */
      public final Intent createIntent(Context activity, String disclaimerText, ArrayList receiptList) {
         Intent intent = new Intent(activity, ParcelFareInfoActivity.class);
         // The disclaimer text is put even when it is null, which keeps the extras bundle present
         // for setupDisclaimer.
         intent.putExtra("key_disclaimer_text", disclaimerText);
         if (receiptList != null && !receiptList.isEmpty()) {
            intent.putParcelableArrayListExtra("key_receipt", receiptList);
         }

         return intent;
      }
   }
}
