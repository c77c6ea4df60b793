/*
 * Holds one withdraw-method row. It looks up the icon, name and message views once, fills them
 * from a ChannelInfo on each bind, and reports a tap as the row's adapter position through an
 * IntCallback.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.home.view;

import app.model.payment.ChannelInfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import pay.analytics.DrawableRes;
import pay.analytics.ViewIds;

import app.wallet.util.IntCallback;

class WithdrawMethodViewHolder extends RecyclerView.ViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    WithdrawMethodViewHolder(View itemView, IntCallback clickListener) {
        super(itemView);

        iconView = (ImageView) itemView.findViewById(ViewIds.methodIcon);
        titleView = (TextView) itemView.findViewById(ViewIds.methodName);
        subtitleView = (TextView) itemView.findViewById(ViewIds.methodMessage);

        itemView.setOnClickListener(view -> notifyItemClicked(clickListener, view));
    }

    void bind(ChannelInfo channelInfo) {
        titleView.setText(channelInfo.getName());
        subtitleView.setText(channelInfo.getMessage());
        // An empty or null message hides the subtitle with GONE, so the row collapses to the title
        // alone; VISIBLE must be set again in the other case because holders are recycled between
        // rows.
        subtitleView.setVisibility(TextUtils.isEmpty(channelInfo.getMessage()) ? View.GONE : View.VISIBLE);

        Picasso.get()
                .load(channelInfo.getIconUrl())
                .fit()
                .placeholder(DrawableRes.placeholder)
                .into(iconView);
    }

    private void notifyItemClicked(IntCallback clickListener, View view) {
        // getAdapterPosition can return NO_POSITION (-1) if the row was removed before the tap is
        // handled.
        clickListener.onValue(getAdapterPosition());
    }
}
