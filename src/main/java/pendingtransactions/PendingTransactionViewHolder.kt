/*
 * Fills one pending-transaction row. The child views are looked up once, when the holder is
 * created, and bind then writes a single PendingTransactionData into them. Every view is set on
 * every bind, so a recycled row keeps nothing from its previous item.
 */
package pendingtransactions

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.DateUtils
import app.extensions.getColorCompat
import app.ui.util.getColorCompat
import app.extensions.loadImage
import app.model6.PendingTransactionData

class PendingTransactionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	private val context = itemView.context
	private val icon: ImageView = itemView.findViewById(com.melralio.usersdk.R.id.ivIcon)
	private val transactionIcon: ImageView = itemView.findViewById(com.melralio.usersdk.R.id.ivTransactionIcon)
	private val fromSource: TextView = itemView.findViewById(com.melralio.usersdk.R.id.tvFromSource)
	private val title: TextView = itemView.findViewById(com.melralio.usersdk.R.id.tvTitle)
	private val time: TextView = itemView.findViewById(com.melralio.usersdk.R.id.tvTime)
	private val amount: TextView = itemView.findViewById(com.melralio.usersdk.R.id.tvAmount)

	fun bind(pendingTransactionData: PendingTransactionData) {
		// Status icon and type label come from the data object as resource ids; the label id goes
		// through getString, so it has to name a string resource.
		icon.setImageResource(pendingTransactionData.getStatusIcon())
		transactionIcon.loadImage(pendingTransactionData.bankIconUrl, com.melralio.usersdk.R.drawable.ic_placeholder)
		title.text = context.getString(pendingTransactionData.getTypeLabel())
		// The timestamp is parsed with the first pattern, which expects four fraction digits and a
		// literal Z. It is then rewritten as hour:minute with an AM/PM marker, followed by day,
		// short month and year.
		time.text = DateUtils.convertDateFormat(pendingTransactionData.transactionDate,
			"yyyy-MM-dd'T'HH:mm:ss.SSSS'Z'",
			"hh:mmaa dd MMM yyyy")
		amount.text = pendingTransactionData.getFormattedNetAmount()
		// The amount always gets the fixed pending colour, whatever the transaction status.
		amount.setTextColor(context.getColorCompat(com.melralio.usersdk.R.color.pending_amount))
		// The bank name is the format argument inserted into the from_source string.
		fromSource.text = context.getString(com.melralio.usersdk.R.string.from_source, pendingTransactionData.bankName)
	}
}
