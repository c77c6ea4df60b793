/*
 * Lists transaction limits, each a Triple of a string, a TransactionLimitData and a flag, which
 * are handed to TransactionViewHolder.bind together with one adapter-wide edit mode.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.limit.TransactionLimitData
import resources.Layouts
import app.transactions.ui.TransactionViewHolder
import java.util.ArrayList

class TransactionLimitAdapter(private val transactionLimits: ArrayList<Triple<String, TransactionLimitData, Boolean>>)
    : RecyclerView.Adapter<TransactionViewHolder>() {

    /**
     * Shared by all rows and passed to every bind call, so all rows always use the same mode.
     */
    private var editMode = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(Layouts.transaction_limit_pay, parent, false)
        return TransactionViewHolder(view)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(editMode, transactionLimits[position].first, transactionLimits[position].second, transactionLimits[position].third)
    }

    override fun getItemCount() = transactionLimits.size

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Edit mode changes every row at once, so the whole list is rebound instead of single
        // items.
        notifyDataSetChanged()
    }
}
