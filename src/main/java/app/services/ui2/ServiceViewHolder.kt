/*
 * Binds one service row. It sizes the row once from the list size, then on each bind fills the
 * icon, name, tags and surge text from a ServiceModel, and it posts the item's serviceType on
 * EventBus when the row is tapped.
 */
package app.services.ui2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.imageui.ImageLoader
import app.ride.service.OnServiceItemClick
import app.ride.service.ServiceModel
import app.ui.binding.ItemServiceBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import org.greenrobot.eventbus.EventBus

class ServiceViewHolder(
    private val binding: ItemServiceBinding,
    itemCount: Int
) : RecyclerView.ViewHolder(binding.root) {
    private val context: Context = binding.root.context

    /**
     * Runs once per holder, so the size chosen here stays with the holder when it is recycled;
     * itemCount 2 gives a wrap-content row with the default_20dp left margin, while itemCount 3
     * gives a full-width row with the default_0dp margin.
     */
    init {
        val layoutParams = LinearLayout.LayoutParams(
            if (itemCount <= 2) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(
            context.resources.getDimension(if (itemCount <= 2) R.dimen.default_20dp else R.dimen.default_0dp)
                .toInt(), 0, 0, 0
        )
        itemView.layoutParams = layoutParams
    }

    fun bind(serviceModel: ServiceModel) {
        val info = serviceModel.info
        try {
            // A remote icon is loaded only when info exists and its url is non-empty; the drawable
            // resource held in priority serves as both placeholder and error image, and is set
            // directly otherwise.
            if (info != null && info.icon.url.isNotEmpty()) {
                val placeHolder = ContextCompat.getDrawable(context, serviceModel.priority)
                ImageLoader.create(context).loadPath(info.icon.url).placeholder(placeHolder!!).error(placeHolder).into(binding.ivServiceLogo)
            } else {
                binding.ivServiceLogo.setImageResource(serviceModel.priority)
            }
        } catch (e: Exception) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
            binding.ivServiceLogo.setImageResource(serviceModel.priority)
        }
        // The localized short name wins over title whenever info and shortName are present.
        binding.tvServiceName.text = info?.shortName?.localize(context) ?: serviceModel.title
        binding.tvBeta.visibility = if (serviceModel.isEnabled) View.VISIBLE else View.GONE
        binding.tvNewTag.visibility = if (serviceModel.isSelected) View.VISIBLE else View.GONE
        binding.tvNegativeSurge.visibility = if (serviceModel.isOpen) View.VISIBLE else View.GONE
        binding.tvNegativeSurge.text = serviceModel.surgeMessage?.getMessageForLanguage(
            AppSettings.getInstance(context).languageId
        )
        // Set on every bind so that a recycled row posts the serviceType of the model it now
        // shows.
        itemView.setOnClickListener { view -> onServiceClick(serviceModel, view) }
    }

    companion object {
        @Suppress("UNUSED_PARAMETER")
        private fun onServiceClick(serviceModel: ServiceModel, view: View) {
            EventBus.getDefault().post(OnServiceItemClick(serviceModel.serviceType))
        }
    }
}
