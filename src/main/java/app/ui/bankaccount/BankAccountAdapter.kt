/*
 * Adapter for a list that mixes bank accounts with an add-account row. Each item's code becomes
 * its view type, which chooses the holder and layout in onCreateViewHolder. onBindViewHolder then
 * routes by holder class, and both holder kinds report clicks through the one Listener passed in.
 */
package app.ui.bankaccount

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.code.CodeBase
import app.pay.status.FundingSourceEntity

class BankAccountAdapter(private val bankAccounts: ArrayList<CodeBase>, private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return bankAccounts[position].code
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Items whose code is not 3 get a BankAccountViewHolder and must be FundingSourceEntity
        // instances, or the cast in the else branch throws.
        if (holder is AddBankViewHolder) {
            holder.bind(listener)
        } else {
            (holder as BankAccountViewHolder).bind(bankAccounts[position] as FundingSourceEntity, listener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 3 is the "add account" row; every other type is an account
        return if (viewType == 3) {
            AddBankViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_add_bank_account_pay, parent, false)
            )
        } else {
            BankAccountViewHolder(
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.item_bank_account_withdraw_pay, parent, false)
            )
        }
    }

    override fun getItemCount(): Int {
        return bankAccounts.size
    }

    /**
     * Callbacks from the two row kinds: the tapped account's entity, or a bare add-account tap.
     */
    interface Listener {
        fun onAccountSelected(sourceEntity: FundingSourceEntity)
        fun onAddAccountClicked()
    }
}
