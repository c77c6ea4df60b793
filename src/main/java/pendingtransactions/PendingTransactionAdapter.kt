/*
 * Shows a list of pending transactions in a RecyclerView: each row is inflated from the
 * pending-transaction layout, and PendingTransactionViewHolder.bind fills it with the item at that
 * position.
 */
package pendingtransactions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model6.PendingTransactionData

class PendingTransactionAdapter(private val transactions: ArrayList<PendingTransactionData>) :
	RecyclerView.Adapter<PendingTransactionViewHolder>() {

	override fun onBindViewHolder(holder: PendingTransactionViewHolder, position: Int) {
		holder.bind(transactions[position])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PendingTransactionViewHolder {
		// attachToRoot is false because RecyclerView attaches the row itself; the parent only
		// supplies layout params.
		val view = LayoutInflater.from(parent.context).inflate(com.melralio.usersdk.R.layout.item_pending_transaction_pay, parent, false)
		return PendingTransactionViewHolder(view)
	}

	override fun getItemCount() = transactions.size
}
