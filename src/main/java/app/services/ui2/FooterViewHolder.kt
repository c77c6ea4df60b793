package app.services.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ride.service.FooterClickEvent
import app.ui.binding.MoreServiceBinding
import org.greenrobot.eventbus.EventBus as c_2

class FooterViewHolder(private val binding: MoreServiceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindListener() {
        binding.root.setOnClickListener(this::onRootClick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootClick(view: View) {
        // The click goes out as a FooterClickEvent through c_2.getDefault().post, so the holder keeps no
        // callback reference.
        c_2.getDefault().post(FooterClickEvent())
    }
}
