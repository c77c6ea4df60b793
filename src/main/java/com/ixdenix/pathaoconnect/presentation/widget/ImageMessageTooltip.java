/*
 * A LinearLayout that inflates its view binding into itself and can give the binding's root a
 * fixed right margin.
 */
package com.ixdenix.pathaoconnect.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import databinding.ImageMessageTooltipBinding;

public final class ImageMessageTooltip extends LinearLayout {
    
    private ImageMessageTooltipBinding binding;

    public ImageMessageTooltip(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageMessageTooltipBinding inflate = ImageMessageTooltipBinding.inflate(LayoutInflater.from(context), this, true);
        binding = inflate;
    }

    /**
     * Only the left-aligned, margin-disabled case changes anything: the root gets wrap-content
     * size and an 8 dp right margin, converted as densityDpi / 160, so 480 dpi gives 8 × 3 = 24
     * px. Other cases keep the current layout params, and any exception is ignored.
     */
    public final void adjustMargins(boolean enableMargin, boolean isLeftAligned) {
        try {
            if (isLeftAligned && !enableMargin) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(
                        0,
                        0,
                        (int) (8 * (getResources().getDisplayMetrics().densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT)),
                        0
                );
                binding.getRoot().setLayoutParams(layoutParams);
            }
        } catch (Exception ignored){
        }
    }
}
