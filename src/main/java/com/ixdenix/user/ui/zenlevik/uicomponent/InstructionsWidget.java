/*
 * Shows a header and two instruction points whose texts come from XML attributes on the widget's
 * tag. The constructor first reads the attributes into three string fields and only then inflates
 * the layout and copies those strings into the header and point views, so these two steps must
 * stay in that order. After construction only the first point can change, through setFirstPoint.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import styleables.InstructionsWidgetStyleable;

import ui.InstructionsWidgetBinding;

public final class InstructionsWidget extends ConstraintLayout {
    /**
     * Each text starts empty and is replaced by its attribute value, or stays empty when the
     * attribute is missing.
     */
    private String firstPointText = "";
    private String headerText = "";
    private InstructionsWidgetBinding binding;
    private String secondPointText = "";

    public InstructionsWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null attribute set throws here, before any attribute is read.
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
        setAttributes(attributeSet);
        bindViews();
    }

    private final void bindViews() {
        InstructionsWidgetBinding inflated = InstructionsWidgetBinding.inflate(LayoutInflater.from(getContext()), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        inflated.tvHeader.setText(this.headerText);
        InstructionsWidgetBinding instructionsWidgetBinding = this.binding;
        if (instructionsWidgetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            instructionsWidgetBinding = null;
        }
        instructionsWidgetBinding.tvFirstPoint.setText(this.firstPointText);
        InstructionsWidgetBinding secondPointBinding = this.binding;
        if (secondPointBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            secondPointBinding = null;
        }
        secondPointBinding.tvSecondPoint.setText(this.secondPointText);
    }

    private final void setAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, InstructionsWidgetStyleable.InstructionsWidget);
        Intrinsics.checkNotNullExpressionValue(typedArray, "obtainStyledAttributes(...)");
        // A missing attribute reads as null and is stored as an empty string, so the views never
        // receive null text.
        String headerValue = typedArray.getString(2);
        if (headerValue == null) {
            headerValue = "";
        }
        this.headerText = headerValue;
        String firstPointValue = typedArray.getString(0);
        if (firstPointValue == null) {
            firstPointValue = "";
        }
        this.firstPointText = firstPointValue;
        String secondPointValue = typedArray.getString(1);
        if (secondPointValue == null) {
            secondPointValue = "";
        }
        this.secondPointText = secondPointValue;
        // Recycling hands the array back for reuse, so every read must come before this call.
        typedArray.recycle();
    }

    /**
     * Changes only the view; firstPointText keeps the value read from the attributes.
     */
    public final void setFirstPoint(String firstPointText) {
        Intrinsics.checkNotNullParameter(firstPointText, "firstPointText");
        InstructionsWidgetBinding instructionsWidgetBinding = this.binding;
        if (instructionsWidgetBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            instructionsWidgetBinding = null;
        }
        instructionsWidgetBinding.tvFirstPoint.setText(firstPointText);
    }
}
