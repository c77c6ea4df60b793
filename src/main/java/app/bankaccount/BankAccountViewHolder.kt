/*
 * Fills an account row with the bank's logo and name and reports a tap anywhere on the row to the
 * listener.
 */
package app.bankaccount

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bank2.BankAccountEntity
import app.extensions.loadImage
import res.DrawableRes
import res.IdRes

internal class BankAccountViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    private val bankLogoView = itemView.findViewById<ImageView>(IdRes.ivBankLogo)
    private val bankNameView = itemView.findViewById<TextView>(IdRes.tvBankName)

    fun bind(
        bankAccountEntity: BankAccountEntity,
        listener: BankAccountAdapter.BankAccountListener
    ) {
        bankLogoView.loadImage(bankAccountEntity.icon, DrawableRes.ic_bank_placeholder)
        bankNameView.text = bankAccountEntity.name

        // Each bind replaces the click listener, so a recycled row reports the entity bound last.
        itemView.setOnClickListener { listener.onAccountSelected(bankAccountEntity) }
    }
}
