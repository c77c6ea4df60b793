/*
 * Binds a recent delivery entity to a row and reports taps with the entity bound most recently.
 * bind stores the entity and sets it on the binding. The stored entity starts null, so onClick
 * does nothing until bind has run once.
 */
package app.courier.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecentDeliveryItemBinding
import com.ixdenix.user.entities.courier.RecentDeliveryEntity

class RecentDeliveryViewHolder(private val binding: RecentDeliveryItemBinding, private val actionListener: RecentDeliveryClickListener) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    private var delivery: RecentDeliveryEntity? = null

    init {
        binding.root.setOnClickListener(this)
    }

    fun bind(recentDeliveryEntity: RecentDeliveryEntity) {
        delivery = recentDeliveryEntity
        binding.setRecentDelivery(recentDeliveryEntity)
    }

    override fun onClick(v: View?) {
        if (delivery != null) {
            actionListener.onRecentDeliveryClick(delivery!!)
        }
    }

    interface RecentDeliveryClickListener {
        fun onRecentDeliveryClick(recentDeliveryEntity: RecentDeliveryEntity)
    }
}
