/*
 * Renders one selectable payment option as a row with a name, logo, radio button, optional message
 * and error text, all filled from the FoodPaymentMethodEntity given to bind. While the row is
 * enabled, tapping it checks the radio. The radio's check-change callback then clears the logo's
 * grey tint and reports the row to its PaymentMethodListener. Unchecking greys the logo again and
 * reports nothing. After disable, a tap no longer checks the radio; it forwards the bound entity
 * through onEntityClicked instead. The owner assigns the index and listener, and the row only
 * stores them.
 */
package com.ixdenix.user.ui.core.common;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity;

public class PaymentMethod extends FrameLayout implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private TextView nameView;
    private ImageView logoView;
    private RadioButton radioButton;
    private TextView messageView;
    private TextView errorView;
    private LinearLayout rootView;
    private FoodPaymentMethodEntity entity;

    private int index;
    private PaymentMethodListener listener;
    /**
     * Cleared only by disable and never set back to true. It decides in onClick whether a tap
     * selects the row or is forwarded as an entity click.
     */
    private boolean enabled = true;

    /**
     * Every constructor inflates and looks up the child views before binding listeners, because
     * bindListeners attaches to rootView and radioButton, which only exist after initViews.
     */
    public PaymentMethod(Context context) {
        super(context);
        initViews();
        bindListeners();
    }

    public PaymentMethod(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        bindListeners();
    }

    public PaymentMethod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindListeners();
    }

    private void initViews() {
        inflate(getContext(), R.layout.item_payment_method, this);
        nameView = findViewById(R.id.tv_payment_method_name);
        logoView = findViewById(R.id.iv_payment_method_logo);
        radioButton = findViewById(R.id.rb_payment_method);
        messageView = findViewById(R.id.tv_payment_method_message);
        errorView = findViewById(R.id.tv_payment_method_error);
        rootView = findViewById(R.id.root);
        // The logo starts greyed because the radio starts unchecked, matching the unchecked branch
        // of onCheckedChanged.
        logoView.setColorFilter(ContextCompat.getColor(getContext(), R.color.food_grey),
                PorterDuff.Mode.SRC_IN);
    }

    private void bindListeners() {
        rootView.setOnClickListener(this);
        radioButton.setOnCheckedChangeListener(this);
    }

    /**
     * The radio is disabled, but the row's click listener stays attached, so taps still reach
     * onClick and go down its forwarding branch. The current checked state is not changed.
     */
    public void disable() {
        enabled = false;
        nameView.setEnabled(false);
        radioButton.setEnabled(false);
        messageView.setVisibility(GONE);
    }

    public void showError(String message) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
    }

    /**
     * CompoundButton only fires onCheckedChanged when the state actually changes, so checking a
     * row that is already checked reports nothing to the listener.
     */
    public void selectRadio(boolean select) {
        radioButton.setChecked(select);
    }

    public void bind(FoodPaymentMethodEntity entity) {
        this.entity = entity;
        nameView.setText(entity.getName());
        // Only the exact type "CASH_ON_DELIVERY" gets the cash icon; any other type, including
        // null, gets the digital icon.
        logoView.setImageResource(TextUtils.equals(entity.getType(), "CASH_ON_DELIVERY") ?
                R.drawable.ic_cash_payment : R.drawable.ic_digital_payment_new_color);
        // A null or empty message hides the view, so rows without a message take no extra space.
        messageView.setVisibility(TextUtils.isEmpty(entity.getMessage()) ? GONE : VISIBLE);
        messageView.setText(entity.getMessage());
        // Rebinding clears an error shown earlier, but it does not undo disable.
        errorView.setVisibility(GONE);
    }

    public FoodPaymentMethodEntity getFoodPaymentMethodEntity() {
        return entity;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setOnMethodSelectedListener(PaymentMethodListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            logoView.setColorFilter(null);
        } else {
            logoView.setColorFilter(ContextCompat.getColor(getContext(), R.color.food_grey),
                    PorterDuff.Mode.SRC_IN);
        }
        // Only a transition to checked is reported, so deselecting a row never calls back into the
        // owner.
        if (listener != null && isChecked) {
            listener.onMethodSelected(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            radioButton.setChecked(true);
        } else if (listener != null) {
            // Only a disabled row reaches this branch, letting the owner react to taps on a method
            // that cannot be selected.
            listener.onEntityClicked(getFoodPaymentMethodEntity());
        }
    }

    public interface PaymentMethodListener {
        void onMethodSelected(PaymentMethod paymentMethod);
        void onEntityClicked(FoodPaymentMethodEntity entity);
    }
}
