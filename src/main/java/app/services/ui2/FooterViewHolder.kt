package app.services.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ride.service.FooterClickEvent
import app.ui.binding.MoreServiceBinding
import org.greenrobot.eventbus.EventBus

class FooterViewHolder(private val binding: MoreServiceBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindListener() {
        binding.root.setOnClickListener(this::onRootClick)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onRootClick(view: View) {
        // The click goes out as a FooterClickEvent through EventBus.getDefault().post, so the holder keeps no
        // callback reference.
        EventBus.getDefault().post(FooterClickEvent())
    }
}
