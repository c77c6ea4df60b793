/*
 * Uses the courier info widget from the binding as the row view and gives it the listener once, at
 * construction, so a reused holder keeps that listener.
 */
package app.courier.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemCourierInfoBinding
import com.ixdenix.user.ui.courier.widget.CourierInfoWidget

class CourierInfoViewHolder(binding: ItemCourierInfoBinding, listener: CourierInfoWidget.CourierInfoActionListener) : RecyclerView.ViewHolder(binding.courierInfo) {
    init {
        binding.courierInfo.courierInfoActionListener = listener
    }
}
