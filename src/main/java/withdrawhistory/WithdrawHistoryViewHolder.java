/*
 * Holds one withdrawal row's views, looked up once when the holder is created, and fills them from
 * a QrPayment on each bind.
 */
package withdrawhistory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.model.QrPayment;

import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import app.wallet.util.PinDialogUtils;
import app.wallet.util.TextFormatUtils;
import app.wallet.util.WalletUtils;

public class WithdrawHistoryViewHolder extends RecyclerView.ViewHolder {
	private TextView titleText;
	private TextView dateText;
	private RelativeLayout feeContainer;
	private RelativeLayout detailsContainer;
	private TextView amountText;
	private TextView statusText;
	private TextView timeText;

	public WithdrawHistoryViewHolder(final View itemView) {
		super(itemView);
		detailsContainer = itemView.findViewById(ViewIds.detailsContainer);
		feeContainer = itemView.findViewById(ViewIds.feeContainer);
		titleText = itemView.findViewById(ViewIds.titleText);
		dateText = itemView.findViewById(ViewIds.dateText);
		amountText = itemView.findViewById(ViewIds.amountText);
		statusText = itemView.findViewById(ViewIds.statusText);
		timeText = itemView.findViewById(ViewIds.timeText);
	}

	/**
	 * binds source item to view and sets value {@link TextView}s
	 *
	 * @param item {@link QrPayment}
	 * @param itemClickListener notified when the row is clicked
	 */
	public void bind(final QrPayment item, final WithdrawHistoryAdapter.OnWithdrawItemClickListener itemClickListener) {
		titleText.setText(item.getChannelName());
		dateText.setText(TextFormatUtils.formatUtcTime12h(item.getCreatedAt()));
		amountText.setText("৳" + WalletUtils.paisaToWholeTaka(item.getAmount()));
		// Rows with channel type mfs hide the fee block; every other row shows the code formatted
		// by formatPinSpaced and the remaining time.
		if (("mfs").equals(item.getChannelType())) {
			feeContainer.setVisibility(View.GONE);
		} else {
			feeContainer.setVisibility(View.VISIBLE);
			statusText.setText(PinDialogUtils.formatPinSpaced(item.getQrCode()));
			timeText.setText(String.valueOf(item.getTimeout()));
			// The timeout is multiplied by 1000 before formatting, so 90 reaches formatElapsedTime
			// as 90000; this text is what the row ends up showing.
			timeText.setText(TextFormatUtils.formatElapsedTime(itemView.getContext(), StringIds.timeRemaining, item.getTimeout() * 1000));
		}
		// Holders are recycled, so the listener is set again on each bind and replaces the one
		// from the row shown before.
		detailsContainer.setOnClickListener(v -> onRowClicked(itemClickListener,v));
	}

	/**
	 * handles row item clicked events
	 *
	 * @param listener notified with the clicked position
	 * @param v {@link View}
	 */
	private void onRowClicked(final WithdrawHistoryAdapter.OnWithdrawItemClickListener listener,View v) {
		// The position is read at click time, not bind time, so it follows later inserts and
		// removals; it can be -1, which onWithdrawItemClick ignores.
		listener.onWithdrawItemClick(getAdapterPosition());
	}
}
