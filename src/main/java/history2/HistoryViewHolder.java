/*
 * Shows one QrPayment row: channel name, creation time in 12-hour form, amount in whole taka, and
 * a status badge whose background, text color and label depend on the status string. bind fills
 * these views and sets a click handler that reports the holder's current adapter position to the
 * listener.
 */
package history2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.QrPayment;
import pay.analytics.ColorRes;
import pay.analytics.DrawableRes;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

public class HistoryViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    private TextView amountView;
    private TextView titleView;
    private TextView dateView;
    private TextView statusView;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        // The views are looked up once per holder and reused each time the holder is bound to a
        // new row.
        container = (RelativeLayout) itemView.findViewById(ViewIds.itemContainer);
        titleView = (TextView) itemView.findViewById(ViewIds.titleText);
        dateView = (TextView) itemView.findViewById(ViewIds.dateText);
        amountView = (TextView) itemView.findViewById(ViewIds.amountText);
        statusView = (TextView) itemView.findViewById(ViewIds.statusText);
    }

    public void bind(QrPayment item, HistoryAdapter.OnItemClickListener clickListener) {
        titleView.setText(item.getChannelName());
        dateView.setText(TextFormatUtils.formatUtcTime12h(item.getCreatedAt()));
        // The amount is handed to paisaToWholeTaka and prefixed with the taka sign.
        amountView.setText("৳" + WalletUtils.paisaToWholeTaka(item.getAmount()));
        // Only the four listed statuses restyle the badge; any other value leaves it as it was
        // last set, which for a recycled holder is the previous row's style. A null status makes
        // the string switch throw a NullPointerException.
        switch (item.getStatus()) {
            case "success":
                applyStatusStyle(DrawableRes.drawableSuccess, ColorRes.colorSuccess, StringIds.statusSuccess);
                break;
            case "failed":
                applyStatusStyle(DrawableRes.drawableFailed, ColorRes.colorFailed, StringIds.statusFailed);
                break;
            case "expired":
                applyStatusStyle(DrawableRes.drawableExpired, ColorRes.colorExpired, StringIds.statusExpired);
                break;
            case "pending":
                applyStatusStyle(DrawableRes.drawablePending, ColorRes.colorPending, StringIds.statusPending);
                break;
        }

        // A new handler replaces the previous one on every bind, so a recycled holder never
        // reports to an old listener.
        container.setOnClickListener(view -> onItemClicked(clickListener, view));
    }

    private void applyStatusStyle(int background, int color, int stringId) {
        // The background comes from the context's Resources, while the text color goes through
        // ContextCompat.getColor; the label is loaded from a string resource.
        statusView.setBackground(itemView.getContext().getResources().getDrawable(background));
        statusView.setTextColor(ContextCompat.getColor(itemView.getContext(), color));
        statusView.setText(itemView.getContext().getString(stringId));
    }

    private void onItemClicked(HistoryAdapter.OnItemClickListener onItemClickListener, View view) {
        // The position is read when the tap happens, not when the row was bound, so it matches the
        // adapter's current data and can be -1 if the row is unbound.
        onItemClickListener.onItemClick(getAdapterPosition());
    }
}
