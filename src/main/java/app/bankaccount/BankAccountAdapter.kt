/*
 * Shows a mixed list of section titles and bank accounts in a RecyclerView, choosing each row's
 * layout from the item's itemType and passing account taps to the listener.
 */
package app.bankaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bank2.BankAccountEntity
import app.bank2.BankAccountTitleEntity
import app.bank2.BankListItem
import res.LayoutRes

class BankAccountAdapter(
    accounts: ArrayList<BankListItem>,
    private val listener: BankAccountListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private copy of the list, so later changes to the caller's list show only after
     * updateAccounts.
     */
    private val items = ArrayList<BankListItem>()

    init {
        items.addAll(accounts)
    }

    fun updateAccounts(accounts: ArrayList<BankListItem>) {
        // Old size is read before clearing so the removal notice covers every previous row.
        val count = items.size
        items.clear()
        notifyItemRangeRemoved(0, count)
        items.addAll(accounts)
        notifyItemRangeChanged(0, items.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holder type and item class must agree: a title holder at a non-title item, or the
        // reverse, throws ClassCastException on the cast.
        when(holder is TitleViewHolder) {
            true -> holder.bind(items[position] as BankAccountTitleEntity)
            else -> (holder as BankAccountViewHolder).bind(items[position] as BankAccountEntity, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // view type 1 is a section title row
        return when(type == 1) {
            true -> {
                val binder = LayoutInflater.from(parent.context).inflate(LayoutRes.item_bank_title_pay, parent, false)
                TitleViewHolder(binder)
            }
            else -> {
                val binder = LayoutInflater.from(parent.context).inflate(LayoutRes.item_bank_account_pay, parent, false)
                BankAccountViewHolder(binder)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An itemType of 1 must belong to a BankAccountTitleEntity; any other value gets an account
     * row.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }

    interface BankAccountListener {

        fun onAccountSelected(bankAccount: BankAccountEntity)
    }
}
