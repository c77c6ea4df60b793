/*
 * Keeps a mutable list that subclasses bind from, and pairs each change with the matching
 * RecyclerView notification.
 */
package ui.scroll;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over the items it is given.
 */
public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The list passed in is used directly, so it must be mutable for addAll, addItem, removeItem
     * and clear to work.
     */
    protected List<T> items;

    protected BaseListAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * start is taken before adding: with 3 items and 2 more, positions 3 and 4 are announced.
     */
    public void addAll(List<T> more) {
        int start = items.size();
        items.addAll(more);
        notifyItemRangeInserted(start, more.size());
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(T item) {
        // Only the first equal item is removed; an item that is not present is ignored.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }
}
