/*
 * Shows one RecyclerView row per ChannelInfo. Each row is inflated from the withdraw-method
 * layout, and binding and clicks are left to WithdrawMethodViewHolder, which gets the shared
 * IntCallback.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.model.payment.ChannelInfo;

import app.wallet.util.IntCallback;

import pay.analytics.LayoutRes;

public class WithdrawMethodAdapter extends RecyclerView.Adapter<WithdrawMethodViewHolder> {
    private final List<ChannelInfo> items;
    private final IntCallback clickListener;

    /**
     * The list is stored by reference rather than copied, so its size and order decide the rows,
     * and later changes to it need a RecyclerView notify call before they show.
     */
    WithdrawMethodAdapter(List<ChannelInfo> items, IntCallback clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(WithdrawMethodViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public WithdrawMethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WithdrawMethodViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.itemWithdrawMethod, parent, false), clickListener);
    }
}
