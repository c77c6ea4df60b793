/*
 * Shows a fare-change disclaimer as HTML text, with an indicator icon that stays visible only when
 * the disclaimer supplies one.
 */
package com.ixdenix.user.ui.rides.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.text.HtmlCompat;

import com.ixdenix.user.entities.ridesentities.RidesFareChangeDisclaimer;
import com.ixdenix.user.utils.AppUtils;

import ou0.t_2;

import ui.RidesFareChangeBinding;

public final class RidesFareChangeView extends LinearLayout {

    private final RidesFareChangeBinding binding;

    public RidesFareChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = RidesFareChangeBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setFareChangeInfo(RidesFareChangeDisclaimer disclaimer) {
        // The text is parsed as HTML in legacy mode, so markup in the disclaimer is rendered
        // rather than shown as literal text.
        binding.tvDisclaimer.setText(HtmlCompat.fromHtml(disclaimer.getText(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        t_2 unit = null;
        // unit is assigned only after an icon is loaded, so a disclaimer without an icon leaves it
        // null and the indicator is hidden.
        if (disclaimer.getIcon() != null) {
            AppUtils.loadImage(disclaimer.getIcon(), binding.ivIndicator, null, null, null, null, 60, null);
            unit = t_2.a;
        }
        if (unit == null) {
            binding.ivIndicator.setVisibility(GONE);
        }
    }
}
