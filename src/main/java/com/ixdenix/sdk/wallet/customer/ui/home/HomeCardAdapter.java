/*
 * Shows MenuItem2 entries as cards in a RecyclerView. Each row is inflated from the card layout
 * and filled by CardViewHolder.bind with an icon, a title and a subtitle. An enabled card is fully
 * opaque and passes taps to the OnCardClickListener given to the constructor. A disabled card is
 * drawn at half opacity and has its click handler removed. setItems replaces the backing list and
 * redraws every row.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pay.analytics.LayoutRes;
import pay.analytics.ViewIds;

import wallet.model.MenuItem2;

public class HomeCardAdapter extends RecyclerView.Adapter<HomeCardAdapter.CardViewHolder> {

    /**
     * Receives the MenuItem2 behind a tapped enabled card. The listener may be null, in which case
     * taps do nothing.
     */
    public interface OnCardClickListener {
        void onCardClick(MenuItem2 item);
    }

    /**
     * The adapter keeps the caller's list by reference and does not copy it. The list must be
     * non-null, because getItemCount calls size on it.
     */
    private List<MenuItem2> items;
    private OnCardClickListener listener;

    public HomeCardAdapter(List<MenuItem2> items, OnCardClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing the parent
        // still lets the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layoutCardItem,parent,false);
        return new CardViewHolder(view);
    }

    public void setItems(List<MenuItem2> items) {
        this.items = items;
        // This is a full refresh with no diffing, so every visible row is bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * The holder is a non-static inner class, so the click handler reads the adapter's listener
     * field at the moment of the tap.
     */
    public class CardViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView titleView;
        private TextView subtitleView;

        public CardViewHolder(View itemView) {
            super(itemView);
            // The three child views are looked up once per holder and reused on every later bind.
            iconView = itemView.findViewById(ViewIds.iconImage);
            titleView = itemView.findViewById(ViewIds.titleText);
            subtitleView = itemView.findViewById(ViewIds.subtitleText);
        }

        /**
         * Both branches set the alpha and the click listener because a recycled holder keeps the
         * state of its previous card. For example, a holder last used for a disabled card at 0.5
         * alpha would stay dimmed and unclickable for an enabled card if only one branch set them.
         */
        public void bind(final MenuItem2 item) {
            iconView.setImageDrawable(itemView.getContext().getResources().getDrawable(item.getOrder()));
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getSubtitle());
            // Disabled cards are dimmed and not clickable
            if (item.isEnabled()) {
                itemView.setAlpha(1.0f);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check runs at tap time, so a null listener turns taps into no-ops
                        // instead of crashing.
                        if (listener != null) {
                            listener.onCardClick(item);
                        }
                    }
                });
            } else {
                itemView.setOnClickListener(null);
                itemView.setAlpha(0.5f);
            }
        }
    }
}
