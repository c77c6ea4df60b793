/*
 * Shows a fixed list of ATM withdrawals. One row layout is inflated per item, and each entity plus
 * the shared listener goes to its holder, which builds the row and its countdown. The listener
 * receives row taps and countdown expiries, and recycling a row cancels that row's timer.
 */
package app.home2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.pay.status.AtmWithdrawalEntity

class AtmWithdrawalAdapter(private val atmWithdrawals: ArrayList<AtmWithdrawalEntity>, private val atmWithdrawalListener: AtmWithdrawalListener) : RecyclerView.Adapter<AtmWithdrawalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AtmWithdrawalViewHolder {
        return AtmWithdrawalViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_atm_withdrawal_pay, parent, false))
    }

    override fun onBindViewHolder(holder: AtmWithdrawalViewHolder, position: Int) {
        val atmWithdrawal = atmWithdrawals[position]
        holder.bind(atmWithdrawal, atmWithdrawalListener)
    }

    override fun getItemCount() = atmWithdrawals.size

    // Rows are recycled when the list is replaced or removed, and their countdowns stop with them.
    override fun onViewRecycled(holder: AtmWithdrawalViewHolder) {
        holder.cancelCountdown()
    }


    /**
     * Callbacks from the rows. onWithdrawalSelected gets the tapped entity, and
     * onWithdrawalExpired gets the transactionId of the row whose countdown finished.
     */
    interface AtmWithdrawalListener {
        fun onWithdrawalSelected(atmWithdrawal: AtmWithdrawalEntity)
        fun onWithdrawalExpired(code: String)
    }


}
