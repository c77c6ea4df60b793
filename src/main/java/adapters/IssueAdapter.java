/*
 * Lists ShopIssue titles in a RecyclerView and reports a tapped row as its position, posted as a
 * Counter on the default EventBus instead of through a listener. The adapter keeps the list it is
 * given, so changes to that list show only after the adapter is notified.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.user.R;

import java.util.ArrayList;

import app.holder.Counter;
import issues.ShopIssue;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per issue of a report-issue level, showing its title. A tap posts the row's position as
 * a Counter on the default EventBus, which the report-issue screen receives.
 */
public class IssueAdapter extends RecyclerView.Adapter<IssueAdapter.IssueViewHolder> {

    private final Context context;
    private final ArrayList<ShopIssue> items;

    public IssueAdapter(Context context, ArrayList<ShopIssue> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public IssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // row's layout params are built for it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_issue, parent, false);
        return new IssueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IssueViewHolder holder, int position) {
        holder.title.setText(items.get(position).getTitle());
        // The position is read when the tap happens, not when the row was bound, so a moved row
        // reports its current index; a row already removed reports NO_POSITION (-1).
        holder.itemView.setOnClickListener(v ->
                EventBus.getDefault().post(new Counter(holder.getBindingAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class IssueViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        IssueViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvIssueTitle);
        }
    }
}
