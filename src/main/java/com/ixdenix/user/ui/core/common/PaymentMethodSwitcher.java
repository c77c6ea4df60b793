/*
 * Builds a vertical list of PaymentMethod rows from a list of entities and keeps a single checked
 * row. Whenever a row reports itself selected, the previous selection is unchecked. Rows are also
 * indexed by entity type in methodsByKey, so callers can select or disable a row by type. Row
 * events are forwarded to one PaymentMethodSwitcherListener. That listener must be set before
 * setPaymentMethods to hear the first row's initial selection.
 */
package com.ixdenix.user.ui.core.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.food.FoodPaymentMethodEntity;
import com.ixdenix.user.utils.CollectionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentMethodSwitcher extends LinearLayout implements PaymentMethod.PaymentMethodListener {
    private LinearLayout container;
    private PaymentMethod selectedMethod;
    /**
     * Keyed by entity type; if two entities share a type, the later row replaces the earlier one
     * here, although both stay on screen.
     */
    private Map<String, PaymentMethod> methodsByKey = new HashMap<>();
    private PaymentMethodSwitcherListener listener;

    public PaymentMethodSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PaymentMethodSwitcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.payment_method_switcher, this);
        container = findViewById(R.id.root);
    }

    private View getDividerView() {
        View view = new View(getContext());
        // Height of 1 and left margin of 24 are raw pixels, since LayoutParams takes pixel values.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 1);
        lp.leftMargin = 24;
        view.setBackgroundResource(R.color.food_divider);
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onEntityClicked(FoodPaymentMethodEntity entity) {
        if (listener != null) {
            listener.onEntityClicked(entity);
        }
    }

    @Override
    public void onMethodSelected(PaymentMethod paymentMethod) {
        // Unchecking the previous row fires its onCheckedChanged with false, which only greys its
        // logo and does not call back here, so no loop occurs.
        if (selectedMethod != null) {
            selectedMethod.selectRadio(false);
        }
        selectedMethod = paymentMethod;
        FoodPaymentMethodEntity entity = paymentMethod.getFoodPaymentMethodEntity();
        if (listener != null) {
            listener.onPaymentMethodChanged(entity);
        }
    }

    public void showMelraLioError(String errorMessage) {
        // Does nothing unless a method with type "IXDENIX_PAY" was set.
        if (!methodsByKey.containsKey("IXDENIX_PAY")) {
            return;
        }
        PaymentMethod method = methodsByKey.get("IXDENIX_PAY");
        // Once disabled, tapping this row reports onEntityClicked through this switcher instead of
        // selecting it.
        method.disable();
        method.showError(errorMessage);
    }

    public void setPaymentMethods(List<FoodPaymentMethodEntity> entities) {
        // A null or empty list returns early, leaving the current rows and the switcher's
        // visibility untouched.
        if (CollectionUtils.isEmpty(entities)) {
            return;
        }
        setVisibility(VISIBLE);
        container.removeAllViews();
        methodsByKey.clear();
        for (int i = 0; i < entities.size(); i++) {
            FoodPaymentMethodEntity entity = entities.get(i);
            PaymentMethod method = new PaymentMethod(getContext());
            methodsByKey.put(entity.getType(), method);
            method.setOnMethodSelectedListener(this);
            method.bind(entity);
            method.setIndex(i);
            // A divider goes before every row except the first, so three entities give rows 0, 1
            // and 2 with two dividers between them.
            if (i > 0) {
                container.addView(getDividerView());
            }
            container.addView(method);
            // The listener is already set, so checking row 0 runs onMethodSelected and reports the
            // first entity as the initial choice. The other rows start unchecked, so
            // selectRadio(false) on them fires nothing.
            method.selectRadio(i == 0);
        }
    }

    public interface PaymentMethodSwitcherListener {
        void onPaymentMethodChanged(FoodPaymentMethodEntity entity);
        void onEntityClicked(FoodPaymentMethodEntity entity);
    }

    public void setOnPaymentMethodSelectedListener(PaymentMethodSwitcherListener listener) {
        this.listener = listener;
    }

    public void setPaymentMethod(String key) {
        if (!methodsByKey.containsKey(key)) {
            return;
        }
        // An unknown key is ignored. A known key checks that row, which then unchecks the previous
        // one through onMethodSelected.
        methodsByKey.get(key).selectRadio(true);
    }
}
