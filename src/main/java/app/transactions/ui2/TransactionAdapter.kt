/*
 * Shows a list of TransactionEntity rows in a RecyclerView. Each row is inflated from the
 * transaction_pay layout and wrapped in a TransactionViewHolder, whose bind fills it and wires the
 * shared listener. The adapter reads the list it was given directly, so later changes to that list
 * appear only after the adapter is notified.
 */
package app.transactions.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import az.LayoutRes
import transaction.TransactionEntity

class TransactionAdapter(
    private val transactions: ArrayList<TransactionEntity>,
    private val listener: OnTransactionListener
) : RecyclerView.Adapter<TransactionViewHolder>() {

    /**
     * Row callbacks; a status click also passes the row's adapter position.
     */
    interface OnTransactionListener {
        fun onItemClick(transaction: TransactionEntity)
        fun onStatusClick(transaction: TransactionEntity, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.transaction_pay, parent, false)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        val transaction = transactions[position]
        holder.bind(transaction, listener)
    }

    override fun getItemCount(): Int = transactions.size
}
