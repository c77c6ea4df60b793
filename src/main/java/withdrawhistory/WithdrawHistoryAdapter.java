package withdrawhistory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.payment.model.QrPayment;

import pay.analytics.LayoutRes;

/**
 * Holds the fragment's own list rather than a copy, so changes made there appear after
 * notifyDataSetChanged.
 */
public class WithdrawHistoryAdapter extends RecyclerView.Adapter<WithdrawHistoryViewHolder> {
	private ArrayList<QrPayment> items;
	private WithdrawHistoryAdapter.OnWithdrawItemClickListener itemClickListener;

	public WithdrawHistoryAdapter(final WithdrawHistoryAdapter.OnWithdrawItemClickListener itemClickListener, final ArrayList<QrPayment> items) {
		this.itemClickListener = itemClickListener;
		this.items = items;
	}

	/**
	 * creates a {@link WithdrawHistoryViewHolder} for a new row
	 *
	 * @param parent   {@link ViewGroup}
	 * @param viewType     {@link Integer}
	 *
	 * @return {@link WithdrawHistoryViewHolder}
	 */
	@Override
	public WithdrawHistoryViewHolder onCreateViewHolder(final ViewGroup parent,final int viewType) {
		// With a null parent, the layout_ attributes on the row's root are not applied.
		final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layoutWithdrawItem, null);
		return new WithdrawHistoryViewHolder(view);
	}

	/**
	 * binds the item at the given position to the holder
	 *
	 * @param holder {@link WithdrawHistoryViewHolder}
	 * @param position position of the item
	 */
	@Override
	public void onBindViewHolder(final WithdrawHistoryViewHolder holder,final int position) {
		holder.bind(items.get(position),itemClickListener);
	}

	/**
	 * method to count number of {@link QrPayment} items
	 *
	 * @return {@link Integer}
	 */
	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	/**
	 * interface to handle {@link RecyclerView} item click events
	 */
	public interface OnWithdrawItemClickListener {
		/**
		 * position can be -1 when the clicked row no longer has an adapter position.
		 */
		void onWithdrawItemClick(int position);
	}
}
