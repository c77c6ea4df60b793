/*
 * Shows one participant row per ReceiverInfo. The TransactionLimit and the callback go to each
 * ReceiverViewHolder when it is created, so bind only needs the ReceiverInfo for its position. The
 * list is held by reference and the adapter never calls a notify method, so callers that change it
 * must notify the adapter.
 */
package sendmoney.receiver

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import res.LayoutRes
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import java.util.ArrayList
import payment5.TransactionLimit
import receiver2.ReceiverViewHolder

/**
 * Adapter for displaying receiver list in a recycler view.
 */
class ReceiverListAdapter(
    private val participantList: ArrayList<ReceiverInfo>,
    private val sendMoneyLimit: TransactionLimit,
    private val adapterCallback: ReceiverCallback
) : RecyclerView.Adapter<ReceiverViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.participantItem, parent, false)
        return ReceiverViewHolder(
            view,
            sendMoneyLimit,
            adapterCallback
        )
    }

    override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int) {
        val receiverInfo = participantList[position]
        holder.bind(receiverInfo)
    }

    override fun getItemCount(): Int = participantList.size

    /**
     * Interface for callbacks from receiver list interactions
     */
    interface ReceiverCallback {
        /**
         * The adapter never calls these methods itself; it only hands the callback to each holder
         * it creates.
         */
        fun onAddReceiver()
        fun onReceiverSelected(receiverInfo: ReceiverInfo)
        fun onSelectionCleared()
    }
}
