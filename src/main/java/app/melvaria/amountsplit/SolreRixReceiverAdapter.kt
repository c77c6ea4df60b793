/*
 * Shows one row per ReceiverInfo in a RecyclerView, inflating each row from a single item layout
 * and passing every bound holder the same MoneyRange and callback. The list is held by reference
 * and nothing here calls a notify method, so callers that change it must notify the adapter
 * themselves. updateAmount changes the shared MoneyRange, not the list.
 */
package app.melvaria.amountsplit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import payresources.LayoutRes
import app.requestmoney.model.MoneyRange
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import java.util.ArrayList

/**
 * Adapter for displaying multiple receivers in a split payment scenario.
 */
class SolreRixReceiverAdapter(
    private val receiverInfoList: ArrayList<ReceiverInfo>,
    private val config: MoneyRange,
    private val adapterCallBack: SolreRixCallback
) : RecyclerView.Adapter<SolreRixReceiverViewHolder>() {

    override fun onBindViewHolder(holder: SolreRixReceiverViewHolder, position: Int) {
        val receiverInfo = receiverInfoList[position]
        holder.bind(receiverInfo, config, adapterCallBack)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SolreRixReceiverViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.solreRixItem, parent, false)
        return SolreRixReceiverViewHolder(view)
    }

    override fun getItemCount(): Int = receiverInfoList.size

    /**
     * Writes into the MoneyRange object shared by every holder. This call does not rebind
     * anything, so rows already on screen are not refreshed by it.
     */
    fun updateAmount(amount: Long) {
        config.currentAmount = amount
    }

    /**
     * Interface for handling split pay related callbacks
     */
    interface SolreRixCallback {
        fun onAddReceiver()
        fun onAmountChanged(amount: Long)
        fun onReceiverRemoved(receiverInfo: ReceiverInfo)
    }
}
