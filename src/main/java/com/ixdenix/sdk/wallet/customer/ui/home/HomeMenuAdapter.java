/*
 * Shows Notice entries as rows with a title, a message and a divider, built on BaseListAdapter.
 * The constructor passes the list to the base class and also keeps its own reference to it.
 * getItemCount and bind both read that field. Each bind installs a click handler that gives the
 * row's Notice to the OnMenuItemClickListener, and hides the divider on the final row only.
 */
package com.ixdenix.sdk.wallet.customer.ui.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import pay.analytics.LayoutRes;
import pay.analytics.ViewIds;

import java.util.List;

import ui.scroll.BaseListAdapter;

import wallet.model.Notice;

public class HomeMenuAdapter extends BaseListAdapter<Notice,HomeMenuAdapter.MenuViewHolder> {

    public interface OnMenuItemClickListener {
        void onItemClick(Notice item);
    }

    /**
     * getItemCount and bind read this field. setItems reassigns only this field.
     */
    private List<Notice> items;
    private OnMenuItemClickListener listener;

    public HomeMenuAdapter(List<Notice> items,OnMenuItemClickListener listener) {
        // The base class receives the same list object that is stored below.
        super(items);
        this.items=items;
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layoutMenuItem,parent,false);
        return new MenuViewHolder(view);
    }

    public void setItems(List<Notice> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    /**
     * Empties the current list object in place, so any other code holding that same list also sees
     * it empty.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // The position is passed instead of the item, so bind can both fetch the Notice and tell
        // whether it is the last row.
        holder.bind(position);
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public View dividerView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.titleText);
            subtitleView = itemView.findViewById(ViewIds.descriptionText);
            dividerView = itemView.findViewById(ViewIds.divider);
        }

        /**
         * Visibility is set in both branches because recycled holders keep the previous row's
         * state. For example, with 3 items, positions 0 and 1 show the divider and position 2
         * hides it. If position 2's holder is later reused for position 0, it must be made visible
         * again.
         */
        public void bind(int position) {
            final Notice item = items.get(position);
            titleView.setText(item.getTitle());
            subtitleView.setText(item.getMessage());
            // A new listener is created on every bind and captures this row's Notice, so a tap
            // reports the item bound most recently.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            // The last row has no divider below it
            if (position == getItemCount()-1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
