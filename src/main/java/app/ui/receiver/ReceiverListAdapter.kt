/*
 * Shows ReceiverInfo rows in a RecyclerView, inflating one row layout per holder and passing each
 * item to ReceiverViewHolder.bind.
 */
package app.ui.receiver

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melralio.usersdk.R
import com.melralio.usersdk.ui.findreceiver.model.ReceiverInfo
import java.util.ArrayList

/**
 * Stores the caller's ArrayList reference, so later changes show up only after the owner calls a
 * notify method; this class calls none.
 */
class ReceiverListAdapter(
    private val receiverInfoList: ArrayList<ReceiverInfo>
) : RecyclerView.Adapter<ReceiverViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReceiverViewHolder {
        // attachToRoot is false because RecyclerView adds the view itself; parent is still passed
        // so that the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_receiver_all_info, parent, false)
        return ReceiverViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReceiverViewHolder, position: Int) {
        val receiverInfo = receiverInfoList[position]
        holder.bind(receiverInfo)
    }

    override fun getItemCount(): Int = receiverInfoList.size
}
