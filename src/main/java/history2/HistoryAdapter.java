/*
 * Feeds a list of QrPayment rows into a RecyclerView: it inflates one history item view per holder
 * and has each holder bind its row and the click listener. The adapter keeps the list it was given
 * by reference, so the owner can change that list and then call a notify method to refresh the
 * screen.
 */
package history2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.payment.model.QrPayment;
import pay.analytics.LayoutRes;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener listener;
    private ArrayList<QrPayment> items;

    public HistoryAdapter(OnItemClickListener listener, ArrayList<QrPayment> items) {
        this.listener = listener;
        // The caller's list is stored as is, so later addAll or clear calls on it are shown once
        // notifyDataSetChanged runs.
        this.items = items;
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself, but the parent is
        // still passed so the layout params of the row are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.historyItem, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        holder.bind(items.get(position), listener);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }
}
