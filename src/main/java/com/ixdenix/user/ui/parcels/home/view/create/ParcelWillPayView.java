/*
 * Shows two tappable options for choosing whether the sender or the receiver pays for a parcel,
 * with the sender chosen at start. initViews inflates the layout into this view and wires both
 * options to click handlers. Each handler redraws the selection, tells the registered listener
 * which side was picked, then logs an analytics event. The public selectSender and selectReceiver
 * only redraw, so choosing a side from code neither notifies the listener nor logs anything.
 */
package com.ixdenix.user.ui.parcels.home.view.create;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;

import common.AppInitializer;
import common.ThemeResourceUtils;

import ui.ViewParcelWillPayBinding;

public final class ParcelWillPayView extends LinearLayout {
   /**
    * Stays null until setOnCheckedChangeListener is called, so clicks before then still redraw and
    * log but notify no one.
    */
   private CheckedChangeListener checkedChangeListener;
   private ViewParcelWillPayBinding binding;

   public ParcelWillPayView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews();
   }

   /**
    * Inflates with this view as the parent, so the options become its children, and stores the
    * binding. This must run before either select method, since both read binding.
    */
   private final void initViews() {
      ViewParcelWillPayBinding inflated = ViewParcelWillPayBinding.bind(View.inflate(this.getContext(), R.layout.view_parcel_will_pay, this));
      this.binding = inflated;
      ParcelWillPayView view = this;

      TextView receiver = inflated.tvReceiver;
      receiver.setOnClickListener(clicked -> onReceiverClicked(view, clicked));

      TextView sender = this.binding.tvSender;
      sender.setOnClickListener(clicked -> onSenderClicked(view, clicked));
      // the sender pays by default
      this.selectSender();
   }

   /**
    * Runs on every tap, even on the side already chosen, so a repeated tap notifies and logs
    * again. It redraws first, then sends false for the receiver, then logs "Receiver".
    */
   private static final void onReceiverClicked(ParcelWillPayView view, View clicked) {
      view.selectReceiver();
      CheckedChangeListener listener = view.checkedChangeListener;
      if (listener != null) {
         listener.onCheckedChanged(false);
      }

      view.trackPayer("Receiver");
   }

   private static final void onSenderClicked(ParcelWillPayView view, View clicked) {
      view.selectSender();
      CheckedChangeListener listener = view.checkedChangeListener;
      if (listener != null) {
         listener.onCheckedChanged(true);
      }

      view.trackPayer("Sender");
   }

   /**
    * Sends the payer name under the "Payer" key of an event named "PV2_ParcelPayerDetails" to the
    * application's tracker.
    */
   private final void trackPayer(String payer) {
      Bundle bundle = new Bundle();
      bundle.putString("Payer", payer);
      IxdenixApplication.getInstance().getTracker().logEvent("PV2_ParcelPayerDetails", bundle);
   }

   /**
    * Marks the receiver with the rounded border and a leading check icon, then clears both from
    * the sender.
    */
   public final void selectReceiver() {
      TextView receiver = this.binding.tvReceiver;
      Context context = receiver.getContext();
      receiver.setBackground(ThemeResourceUtils.getDrawableCompat(context, R.drawable.bg_border_semi_red_radius_6dp));
      receiver.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked_red, 0, 0, 0);
      int paddingLeft = AppInitializer.dpToPx(receiver.getContext(), 10);
      int paddingTop = receiver.getPaddingTop();
      // Sets the receiver's left and right padding to 10dp and keeps its top and bottom padding.
      receiver.setPadding(paddingLeft, paddingTop, AppInitializer.dpToPx(receiver.getContext(), 10), receiver.getPaddingBottom());

      TextView sender = this.binding.tvSender;
      sender.setBackground(null);
      sender.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      int senderPaddingLeft = sender.getPaddingLeft();
      int senderPaddingTop = sender.getPaddingTop();
      // The sender loses its check icon and border, and its right padding becomes 18dp while its
      // left padding is kept.
      sender.setPadding(senderPaddingLeft, senderPaddingTop, AppInitializer.dpToPx(sender.getContext(), 18), sender.getPaddingBottom());
   }

   /**
    * Mirror of selectReceiver with the sides swapped, though the padding changes differ. The
    * sender's right padding becomes 10dp and the receiver's left padding becomes 18dp.
    */
   public final void selectSender() {
      TextView sender = this.binding.tvSender;
      Context context = sender.getContext();
      sender.setBackground(ThemeResourceUtils.getDrawableCompat(context, R.drawable.bg_border_semi_red_radius_6dp));
      sender.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked_red, 0, 0, 0);
      int paddingLeft = sender.getPaddingLeft();
      int paddingTop = sender.getPaddingTop();
      sender.setPadding(paddingLeft, paddingTop, AppInitializer.dpToPx(sender.getContext(), 10), sender.getPaddingBottom());

      TextView receiver = this.binding.tvReceiver;
      receiver.setBackground(null);
      receiver.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      receiver.setPadding(AppInitializer.dpToPx(receiver.getContext(), 18), receiver.getPaddingTop(), receiver.getPaddingRight(), receiver.getPaddingBottom());
   }

   /**
    * Replaces any earlier listener, and passing null stops callbacks. No callback fires here, so a
    * new listener should assume the sender until told otherwise.
    */
   public final void setOnCheckedChangeListener(CheckedChangeListener checkedChangeListener) {
      this.checkedChangeListener = checkedChangeListener;
   }

   /**
    * Builds the same content as the two-argument constructor, with the style attribute passed on
    * to LinearLayout.
    */
   public ParcelWillPayView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews();
   }

   /**
    * The handlers pass true when the sender is chosen and false when the receiver is chosen.
    */
   public interface CheckedChangeListener {
      void onCheckedChanged(boolean who);
   }
}
