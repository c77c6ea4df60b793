/*
 * Frame view that inflates an error layout and shows one message, taken from the errorMessage XML
 * attribute at construction and replaceable later through setErrorMessage.
 */
package com.melralio.usersdk.util.customview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import res.Layouts;
import res.Styleable;
import res.ViewIds;

public final class ErrorInfoView extends FrameLayout {
    private TextView tvErrorMessage;

    public ErrorInfoView( Context context,  AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private final void init( Context context,  AttributeSet attributeSet) {
        View view = LayoutInflater.from(context).inflate(Layouts.viewErrorInfo, this, true);
        this.tvErrorMessage = (TextView)view.findViewById(ViewIds.tvErrorMessage);
         TypedArray typedArray = context.obtainStyledAttributes(attributeSet, Styleable.ErrorInfoView);
        // getText keeps any styling in the attribute's text; a missing attribute yields null,
        // which the TextView shows as empty.
        this.tvErrorMessage.setText(typedArray.getText(Styleable.ErrorInfoView_errorMessage));
        typedArray.recycle();
    }

    /**
     * Replaces whatever text the attribute set at construction.
     */
    public final void setErrorMessage( String message) {
        this.tvErrorMessage.setText((CharSequence)message);
    }
}
