/*
 * Shows a vertical list of payment methods for a parcel, moves the selected flag between entries,
 * and reports each choice to an optional WidgetCallback. setPaymentMethods copies the incoming
 * list, records which entry was already flagged, and installs a new PaymentMethodAdapter with this
 * widget as its listener. Until that first call, adapter is null and every adapter call is
 * skipped. The adapter reports taps through selectPaymentMethod, and reports lifecycle and action
 * events, which are relayed to the callback. The pay-later and IXDENIX_PAY methods edit entries of
 * the stored list in place, then pass the touched index to the adapter or refresh it.
 */
package com.ixdenix.user.ui.parcels.payment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.bnpl.BnplSubscription;
import com.ixdenix.user.ui.core.payment.model.PaymentMethod;
import com.ixdenix.user.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Objects;

import payment.PaymentMethodAdapter;
import ui.ParcelPaymentMethodWidgetBinding;

public final class ParcelPaymentMethodWidget extends LinearLayout implements PaymentMethodAdapter.AdapterListener {

    private ParcelPaymentMethodWidgetBinding binding;
    private WidgetCallback callback;
    private PaymentMethodAdapter adapter;
    /**
     * Copy of the list given to setPaymentMethods. addAll copies references, so its entries are
     * the same objects as those in the list the adapter was built with.
     */
    private final ArrayList<PaymentMethod> paymentMethods = new ArrayList<>();
    /**
     * Starts at 0 and is left unchanged by findSelectedIndex when no entry is flagged. It can
     * therefore point past the end of a new, shorter list, which selectPaymentMethod checks for.
     */
    private int selectedIndex;

    // Constructors
    public ParcelPaymentMethodWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super so the binding exists before any public method touches
        // rvPaymentMethods.
        initViews();
    }

    public ParcelPaymentMethodWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    // Private Methods
    private void findSelectedIndex(ArrayList<PaymentMethod> paymentMethods) {
        // Stops at the first flagged entry. For example, if entries 1 and 3 are both flagged,
        // selectedIndex becomes 1.
        for (int i = 0; i < paymentMethods.size(); i++) {
            if (paymentMethods.get(i).isSelected()) {
                selectedIndex = i;
                return;
            }
        }
    }

    private void scrollToPositionLater(int position) {
        // Posting defers the adapter call until the RecyclerView runs the runnable. The adapter
        // field is read at that later point, hence the null check inside.
        binding.rvPaymentMethods.post(() -> {
            if (adapter != null) adapter.q(position);
        });
    }

    /**
     * Selects the first available entry at or after startIndex. If none is found, the search
     * restarts from 0.
     */
    private void selectAvailable(int startIndex) {
        for (int i = startIndex; i < paymentMethods.size(); i++) {
            PaymentMethod paymentMethod = paymentMethods.get(i);
            if (paymentMethod.isAvailable()) {
                selectPaymentMethod(i);
                return;
            }
        }
        // Wraps around once only, since the call with 0 cannot recurse again. Example: with four
        // entries, startIndex 2 and only entry 0 available, entries 2 and 3 are skipped, then
        // entry 0 is selected. If no entry is available, nothing changes and the callback is not
        // called.
        if (startIndex > 0) selectAvailable(0);
    }

    private void initViews() {
        // Passing true attaches the inflated layout directly to this LinearLayout.
        binding = ParcelPaymentMethodWidgetBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.rvPaymentMethods.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // Disabling nested scrolling keeps the list from taking part in nested scrolling with an
        // enclosing scrolling parent.
        binding.rvPaymentMethods.setNestedScrollingEnabled(false);
    }

    // Public Methods
    @Override
    public void selectPaymentMethod(int index) {
        // Guards against a stale selectedIndex left over from a longer list. The old entry is
        // unflagged and its position passed to the adapter so it can redraw.
        if (selectedIndex < paymentMethods.size()) {
            paymentMethods.get(selectedIndex).setSelected(false);
            scrollToPositionLater(selectedIndex);
        }

        // index must be within the list, otherwise get throws.
        paymentMethods.get(index).setSelected(true);
        scrollToPositionLater(index);

        selectedIndex = index;

        // The choice is reported only after both flags and selectedIndex are updated.
        if (callback != null) {
            callback.onPaymentMethodChosen(paymentMethods.get(index));
        }
    }

    /**
     * Intentionally empty: choices reach this widget through selectPaymentMethod instead.
     */
    @Override
    public void onPaymentMethodSelected(PaymentMethod paymentMethod) { }

    /**
     * Entries of type IXDENIX_PAY lose their balance and are marked as needing a link. The whole
     * adapter is then refreshed.
     */
    public void resetMelraLio() {
        CollectionUtils.resetPaymentMethods(paymentMethods);
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (Objects.equals(paymentMethod.getType(), "IXDENIX_PAY")) {
                paymentMethod.setBalanceInfo(null);
                paymentMethod.setLinkRequired(true);
            }
        }

        // A full refresh is used because any number of entries may have changed.
        notifyAdapterChanged();
    }

    public void selectIndex(int index) {
        // This does not select index directly. It selects the first available entry from index
        // onward, wrapping to the start if needed.
        selectAvailable(index);
    }

    /**
     * Only the first PAY_LATER entry is updated. Its list position i is passed to the adapter; if
     * the list has no such entry, nothing happens.
     */
    public void setPayLaterSubscription(boolean isEligible, String limit) {
        int i = 0;
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (Objects.equals(paymentMethod.getType(), "PAY_LATER")) {
                paymentMethod.setBnplSubscription(new BnplSubscription(isEligible, limit));
                if (adapter != null) adapter.q(i);
                return;
            }
            i++;
        }
    }

    public void setPayLaterError() {
        int i = 0;
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (Objects.equals(paymentMethod.getType(), "PAY_LATER")) {
                // The error text comes from string resources in the widget's current context.
                paymentMethod.setErrorMessage(getContext().getString(R.string.paylater_subscription_error_message));
                if (adapter != null) adapter.q(i);
                return;
            }
            i++;
        }
    }

    /**
     * Replaces the first PAY_LATER entry's subscription with a non-eligible one and passes its
     * position to the adapter.
     */
    public void clearPayLaterSubscription() {
        int i = 0;
        for (PaymentMethod paymentMethod : paymentMethods) {
            if (Objects.equals(paymentMethod.getType(), "PAY_LATER")) {
                // mask 2 leaves the second argument at its default value
                paymentMethod.setBnplSubscription(new BnplSubscription(false, null, 2, null));
                if (adapter != null) adapter.q(i);
                return;
            }
            i++;
        }
    }

    public void setPaymentMethods(ArrayList<PaymentMethod> paymentMethods, double totalAmount) {
        // The selected index is taken from the incoming list before the stored copy is replaced.
        findSelectedIndex(paymentMethods);

        this.paymentMethods.clear();
        this.paymentMethods.addAll(paymentMethods);

        // A new adapter is built on every call, with the context tag "parcel", the total amount,
        // and this widget as listener.
        adapter = new PaymentMethodAdapter(paymentMethods, "parcel", totalAmount, this);
        binding.rvPaymentMethods.setAdapter(adapter);
    }

    @Override
    public void onAttach() {
        if (callback != null) {
            callback.onAttachCallback();
        }
    }

    @Override
    public void onDetach() {
        if (callback != null) {
            callback.onDetachCallback();
        }
    }

    @Override
    public void onPause() {
        if (callback != null) {
            callback.onPauseCallback();
        }
    }

    @Override
    public void onResume() {
        if (callback != null) {
            callback.onResumeCallback();
        }
    }

    /**
     * Primary and secondary actions are relayed as loading started and loading finished.
     */
    @Override
    public void onPrimaryAction() {
        if (callback != null) {
            callback.onLoadingStarted();
        }
    }

    @Override
    public void onSecondaryAction() {
        if (callback != null) {
            callback.onLoadingFinished();
        }
    }

    /**
     * Has no effect before setPaymentMethods has created an adapter.
     */
    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.p();
        }
    }

    public void setWidgetCallback(WidgetCallback callback) {
        this.callback = callback;
    }

    /**
     * Implemented by the host to receive the chosen method and relayed lifecycle and loading
     * events.
     */
    public interface WidgetCallback {

        void onAttachCallback();

        void onDetachCallback();

        void onResumeCallback();

        void onPauseCallback();

        void onPaymentMethodChosen(PaymentMethod paymentMethod);

        void onLoadingStarted();

        void onLoadingFinished();
    }
}
