/*
 * Binds one receiver row of an amount split: the name (or the number when there is no name), the
 * number, an editable whole amount and a remove icon. A valid edit changes both the receiver's
 * amount and the shared MoneyRange's currentAmount, then reports the new currentAmount to the
 * callback.
 */
package app.melvaria.amountsplit

import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.SimpleTextWatcher
import app.requestmoney.model.MoneyRange
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo

/**
 * One receiver's share of the split. A whole-taka amount within the range moves the difference to
 * or from the requester's share; the remove icon asks to take the receiver out.
 */
class SolreRixReceiverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val nameTv: TextView = itemView.findViewById(R.id.tvUserName)
    private val numberTv: TextView = itemView.findViewById(R.id.tvMobileNumber)
    private val amountEt: EditText = itemView.findViewById(R.id.etAmount)
    private val removeIv: ImageView = itemView.findViewById(R.id.ivRemove)
    private var watcher: SimpleTextWatcher? = null

    fun bind(receiverInfo: ReceiverInfo, config: MoneyRange, callback: SolreRixReceiverAdapter.SolreRixCallback) {
        nameTv.text = receiverInfo.name ?: receiverInfo.number
        numberTv.text = receiverInfo.number
        // A recycled holder still has the previous receiver's watcher. It is removed before
        // setText, and the new one is added after it, so the prefill fires neither of them.
        watcher?.let { amountEt.removeTextChangedListener(it) }
        amountEt.setText(receiverInfo.getWholeAmount().toString())
        watcher = object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val taka = s.toString().toLongOrNull()
                // Empty, non-numeric or out-of-range input only shows the range error and leaves
                // every amount unchanged.
                if (taka == null || taka < config.minAmount || taka > config.maxAmount) {
                    amountEt.error = itemView.context.getString(R.string.split_amount_range, config.minAmount, config.maxAmount)
                    return
                }
                // The amount is kept in hundredths. For example, with a stored 5000 and a typed
                // 70, currentAmount changes by 5000 − 7000 = −2000 before the receiver gets 7000.
                config.currentAmount += receiverInfo.amount - taka * 100
                receiverInfo.amount = taka * 100
                callback.onAmountChanged(config.currentAmount)
            }
        }.also { amountEt.addTextChangedListener(it) }
        removeIv.setOnClickListener { callback.onReceiverRemoved(receiverInfo) }
    }
}
