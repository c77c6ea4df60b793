/*
 * Shows a horizontal list of tip amounts at checkout, tracks which one is selected, and offers a
 * save-tip switch that stores the chosen amount in AppPreferences under "key_saved_tip_value".
 * bindTips must run before any selection: it rebuilds the tip list, picks the starting tip from
 * the options' default tip or the saved value, creates the adapter and wires the switch. The
 * adapter then calls back onTipSelected, which tells the TipChangeListener, moves the selection
 * and saves the amount while the switch is on. getTipInfo reads back the current tip and switch
 * state.
 */
package com.ixdenix.user.ui.food.checkout.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import checkoutinfo.TipOptions;

import com.ixdenix.user.utils.AppPreferences;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import tips.TipItem;

import ui.FoodTipWidgetBinding;

public final class FoodTipWidget extends LinearLayout implements TipAdapter.ItemSelectListener {
    private final FoodTipWidgetBinding binding;
    private TipChangeListener listener;
    private AppPreferences preferences;
    /**
     * Position in tipList of the selected item; reset to 0 by clearTips and left at 0 when no
     * amount matches the starting tip.
     */
    private int selectedIndex;
    private int selectedTipValue;
    private TipAdapter tipAdapter;
    /**
     * TipItem entries for the current options, handed to the adapter; clearTips empties this same
     * list in place on each bind.
     */
    private final ArrayList tipList = new ArrayList();

    public interface TipChangeListener {
        void onTipChanged(int previousTip, int newTip);
    }

    public FoodTipWidget(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        FoodTipWidgetBinding inflated = FoodTipWidgetBinding.inflate(LayoutInflater.from(context), this, true);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        AppPreferences appPreferences = AppPreferences.getInstance();
        this.preferences = appPreferences;
        this.selectedTipValue = appPreferences.getInt("key_saved_tip_value", 0);
        // No switch listener is attached yet, so checking the switch here writes nothing to
        // preferences.
        inflated.switchSaveTip.setChecked(true);
    }

    private final void clearTips() {
        this.selectedIndex = 0;
        this.selectedTipValue = 0;
        this.tipList.clear();
    }

    /**
     * Body of the save-switch listener: turning it on stores the current selectedTipValue, and
     * turning it off deletes the key, so a later bind with a default tip of 0 reads 0.
     */
    private static final void onSaveTipChanged(FoodTipWidget widget,
                                               CompoundButton button, boolean isChecked) {
        Intrinsics.checkNotNullParameter(widget, "this$0");
        if (isChecked) {
            widget.preferences.putInt("key_saved_tip_value", widget.selectedTipValue);
        } else {
            widget.preferences.remove("key_saved_tip_value");
        }
    }

    @Override
    public void onTipSelected(int tipValue, int position) {
        // The listener gets the old and new amounts before any state changes, so selectedTipValue
        // here is still the previous tip.
        TipChangeListener tipChangeListener = this.listener;
        if (tipChangeListener != null) {
            tipChangeListener.onTipChanged(this.selectedTipValue, tipValue);
        }
        ((TipItem) this.tipList.get(this.selectedIndex)).setSelected(false);
        // tipAdapter is set only in bindTips, so a selection before any bind throws here.
        TipAdapter previousAdapter = this.tipAdapter;
        TipAdapter adapter = null;
        if (previousAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipAdapter");
            previousAdapter = null;
        }
        previousAdapter.q(this.selectedIndex);
        this.selectedIndex = position;
        this.selectedTipValue = tipValue;
        ((TipItem) this.tipList.get(position)).setSelected(true);
        TipAdapter currentAdapter = this.tipAdapter;
        if (currentAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipAdapter");
        } else {
            adapter = currentAdapter;
        }
        adapter.q(this.selectedIndex);
        // The saved value follows each selection only while the switch is on; with it off nothing
        // is written.
        if (this.binding.switchSaveTip.isChecked()) {
            this.preferences.putInt("key_saved_tip_value", ((TipItem) this.tipList.get(this.selectedIndex)).getAmount());
        }
    }

    public final void bindTips(TipOptions tipOptions, String currency, TipChangeListener listener) {
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // A null tipOptions hides the widget (8 is View.GONE) and keeps the earlier list and
        // listener; otherwise it is shown (0 is View.VISIBLE) and rebuilt.
        if (tipOptions == null) {
            setVisibility(8);
            return;
        }
        this.listener = listener;
        setVisibility(0);
        clearTips();
        boolean checked = true;
        // Example: default tip 0, saved 20 and amounts [10, 20, 30] give initialTip 20, so the
        // loop selects index 1 with value 20; a nonzero default tip ignores the saved value.
        int initialTip = tipOptions.getDefaultTip() == 0 ? this.preferences.getInt("key_saved_tip_value", 0) : tipOptions.getDefaultTip();
        // If no amount equals initialTip, this default stays as selectedTipValue while
        // selectedIndex stays 0.
        this.selectedTipValue = tipOptions.getDefaultTip();
        int index = 0;
        for (Object next : tipOptions.getTipAmounts()) {
            int nextIndex = index + 1;
            // Throws if the counter has wrapped past Integer.MAX_VALUE into a negative index.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            int intValue = ((Number) next).intValue();
            TipItem tipItem = new TipItem(intValue, false, 2, null);
            if (intValue == initialTip) {
                this.selectedIndex = index;
                this.selectedTipValue = intValue;
                tipItem.setSelected(true);
            }
            this.tipList.add(tipItem);
            index = nextIndex;
        }
        TipAdapter adapter = new TipAdapter(this.tipList, currency, this);
        this.tipAdapter = adapter;
        FoodTipWidgetBinding foodTipWidgetBinding = this.binding;
        foodTipWidgetBinding.rvTips.setAdapter(adapter);
        foodTipWidgetBinding.rvTips.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        foodTipWidgetBinding.rvTips.x1(this.selectedIndex);
        // With no tip selected (value 0) the switch is forced on; otherwise it follows
        // isSaveTipEnabled.
        int tipValue = this.selectedTipValue;
        if (tipValue != 0) {
            checked = tipOptions.isSaveTipEnabled();
        }
        foodTipWidgetBinding.switchSaveTip.setOnCheckedChangeListener(null);
        foodTipWidgetBinding.switchSaveTip.setChecked(checked);
        FoodTipWidget widget = this;
        // Attached after setChecked, so a bind neither writes nor removes the saved tip.
        // Any listener from an earlier call is detached before setChecked runs.
        foodTipWidgetBinding.switchSaveTip.setOnCheckedChangeListener((button, isChecked) -> onSaveTipChanged(widget, button, isChecked));
    }

    /**
     * First holds the selected amount, second whether the save switch is on.
     */
    public final Pair<Integer, Boolean> getTipInfo() {
        return new Pair<>(this.selectedTipValue, this.binding.switchSaveTip.isChecked());
    }
}
