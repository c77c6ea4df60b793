/*
 * Badge view that shows a payment promo title for a given service, looked up in the app's payment
 * configuration, and hides itself when none is configured.
 */
package com.ixdenix.user.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.entities.LocalisedText;

import core.EmptyResult;

import payments.PaymentPromoBanner;

import ui.PayPointBadgeBinding;

public final class PayPointBadge extends LinearLayout {

    private final PayPointBadgeBinding binding;

    public PayPointBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
        PayPointBadgeBinding inflated = PayPointBadgeBinding.inflate(LayoutInflater.from(context), this, true);
        this.binding = inflated;
    }

    public final void setService(String service) {
        // A non-null banner shows the badge with its title localised through this view's context.
        // A null banner leaves result null, and the badge becomes GONE, taking no space.
        PaymentPromoBanner banner = IxdenixApplication.getInstance().getPaymentConfig().getPayPointBadge(service);
        EmptyResult result;
        if (banner != null) {
            this.setVisibility(View.VISIBLE);
            TextView badgeView = this.binding.tvBadge;
            LocalisedText title = banner.getTitle();
            Context context = this.getContext();
            badgeView.setText(title.getText(context));
            result = EmptyResult.INSTANCE;
        } else {
            result = null;
        }

        if (result == null) {
            this.setVisibility(View.GONE);
        }

    }
}
