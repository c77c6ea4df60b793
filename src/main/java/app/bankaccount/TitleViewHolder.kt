/*
 * Fills a section header with its title and a recommended or not-recommended badge, and sets the
 * row's top margin by the same flag.
 */
package app.bankaccount

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.bank2.BankAccountTitleEntity
import res.DimenRes
import res.DrawableRes
import res.IdRes
import res.StringRes

internal class TitleViewHolder(
    binder: View
) : RecyclerView.ViewHolder(binder) {

    private val context = binder.context

    private val bankTypeView = binder.findViewById<TextView>(IdRes.tvBankType)
    private val verificationTypeView = binder.findViewById<TextView>(IdRes.tvVerificationType)

    fun bind(titleEntity: BankAccountTitleEntity) {
        // Both margins are read on every bind; toInt truncates, so 12.7px becomes 12.
        val addrMargin = context.resources.getDimension(DimenRes.bank_title_margin_top).toInt()
        val topMargin = context.resources.getDimension(DimenRes.bank_title_margin_top_recommended).toInt()
        // The cast holds for rows inflated with the RecyclerView as parent, as the adapter does.
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams

        bankTypeView.text = titleEntity.title

        // Both branches set text, background and margin, so a recycled header never keeps the
        // other state.
        when (titleEntity.isRecommended) {
            true -> {
                verificationTypeView.text = context.getString(StringRes.verification_recommended)
                verificationTypeView.setBackgroundResource(DrawableRes.bg_verification_recommended)
                layoutParams.topMargin = topMargin
            } else -> {
                verificationTypeView.text = context.getString(StringRes.verification_not_recommended)
                verificationTypeView.setBackgroundResource(DrawableRes.bg_verification_not_recommended)
                layoutParams.topMargin = addrMargin
            }
        }
    }
}
