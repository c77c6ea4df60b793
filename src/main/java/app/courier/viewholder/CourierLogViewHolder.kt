/*
 * Binds one courier log row by setting the paid flag and the log entity on the data-binding object
 * of its layout.
 */
package app.courier.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.entities.courier.CourierLogEntity
import app.ui.binding.CourierLogBinding

class CourierLogViewHolder(private val binding: CourierLogBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(courierLogEntity: CourierLogEntity, isPaidFlag: Boolean) {
        binding.paidFlag = isPaidFlag
        binding.log = courierLogEntity
    }
}
