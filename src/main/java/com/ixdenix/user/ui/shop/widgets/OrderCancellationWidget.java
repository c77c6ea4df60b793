/*
 * Compound view that collects a free-text cancellation reason and reports submit and close clicks
 * to a listener. Typing updates the stored reason, and while automatic mode is on the submit
 * button is enabled only when that text is non-empty. showLoading locks the input and replaces the
 * button text with a progress indicator during a request, and resetSubmitState undoes that.
 */
package com.ixdenix.user.ui.shop.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.ixdenix.user.R;

import app.ui.binding.InputFormBinding;

public class OrderCancellationWidget extends RelativeLayout implements TextWatcher, View.OnClickListener {

    public interface OrderCancellationListener {
        void onSubmit(String reasonText);
        void onClose();
    }

    private InputFormBinding binding;
    /**
     * Holds the latest text from afterTextChanged; it stays null until the first edit, so a submit
     * before any typing passes null to onSubmit.
     */
    private String reasonText;
    /**
     * While true, the submit button's enabled state follows whether reasonText is empty.
     */
    private boolean autoEnableSubmit = true;
    /**
     * May be null; onClick ignores every click until a listener is set.
     */
    private OrderCancellationListener widgetActionListener;

    public OrderCancellationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public OrderCancellationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.cancellation_reason_details_widget, this, true);
        // Submit starts disabled until the user types something or automatic mode is switched off.
        binding.submitButton.setEnabled(false);
        bindListeners();
    }

    private void bindListeners() {
        binding.input.getEditText().addTextChangedListener(this);
        binding.submitButton.setOnClickListener(this);
        binding.image.setOnClickListener(this);
    }

    public void setOnWidgetActionListener(OrderCancellationListener listener) {
        widgetActionListener = listener;
    }

    public void setTitle(String title) {
        binding.label.setText(title);
    }

    /**
     * Reverses showLoading and enables submit even when the reason is empty, whatever the
     * automatic mode.
     */
    public void resetSubmitState() {
        binding.submitButton.setText(getContext().getString(R.string.submit));
        binding.submitButton.setEnabled(true);
        binding.input.getEditText().setEnabled(true);
        binding.progress.setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "a" and then deleting it leaves reasonText as "" and, in automatic mode,
        // disables submit again.
        reasonText = s.toString();
        if (autoEnableSubmit) {
            binding.submitButton.setEnabled(!TextUtils.isEmpty(reasonText));
        }
    }

    public void setAutoEnableSubmit(boolean autoEnableSubmit) {
        this.autoEnableSubmit = autoEnableSubmit;
        // The button is set opposite to the mode. Turning automatic mode off enables submit at
        // once, and turning it on disables submit even if text such as "late" is already typed,
        // until the next text change re-evaluates it.
        binding.submitButton.setEnabled(!autoEnableSubmit);
    }

    public void showLoading() {
        // The button text is cleared while the progress indicator is visible; resetSubmitState
        // restores the label from resources.
        binding.submitButton.setText("");
        binding.submitButton.setEnabled(false);
        binding.input.getEditText().setEnabled(false);
        binding.progress.setVisibility(VISIBLE);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        if (widgetActionListener == null) {
            return;
        }
        // Only the two ids below lead to callbacks; a click on any other view does nothing.
        switch (v.getId()) {
            case R.id.tvSubmit:
                widgetActionListener.onSubmit(reasonText);
                break;
            case R.id.ivClose:
                widgetActionListener.onClose();
                break;
        }
    }
}
