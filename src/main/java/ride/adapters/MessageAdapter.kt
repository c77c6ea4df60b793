/*
 * Lists integer message entries in a RecyclerView. Every row is bound with its entry, the message
 * type shared by the whole adapter and one MessageActionListener, whose callbacks cover a refresh
 * and each kind of message.
 */
package ride.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ride.estimation.EstimationViewHolder
import app.ui.binding.RidesMessagesItemBinding

class MessageAdapter(
    private val messageList: ArrayList<Int>,
    private val messageType: Int,
    private val listener: MessageActionListener,
    private val showActions: Boolean = false
) : RecyclerView.Adapter<EstimationViewHolder>() {

    override fun onBindViewHolder(holder: EstimationViewHolder, position: Int) {
        holder.bind(messageList[position], messageType, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstimationViewHolder {
        val binding = RidesMessagesItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder gets showActions and the item count at creation time, not at bind time, so a
        // reused holder keeps the count the list had when the holder was built.
        return EstimationViewHolder(binding, showActions, itemCount)
    }
    override fun getItemCount(): Int = messageList.size

    /**
     * One instance of this listener is handed to every row; each callback stands for a refresh or
     * one message kind.
     */
    interface MessageActionListener {
        fun onRefresh()
        fun onSurgeMessageClicked()
        fun onInnerCityMessageClicked()
        fun onInterCityMessageClicked()
        fun onInsuranceMessageClicked()
        fun onNegativeSurgeMessageClicked()
    }
    companion object
}
