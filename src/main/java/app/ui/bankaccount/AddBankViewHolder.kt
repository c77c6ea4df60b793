/*
 * Row holder for the add-account entry: binding sets a click listener that calls
 * onAddAccountClicked and passes no row data.
 */
package app.ui.bankaccount

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AddBankViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(listener: BankAccountAdapter.Listener) {
        itemView.setOnClickListener { handleClick(listener, it) }
    }

    private fun handleClick(listener: BankAccountAdapter.Listener, view: View) {
        listener.onAddAccountClicked()
    }
}
