/*
 * Holds one provider row's views and fills them on each bind with icon, name and a formatted
 * description. Because holders are recycled, bind overwrites every view and the click listener, so
 * no earlier provider's data or click target remains.
 */
package providerlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import app.extensions.loadImageUrl
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import res.IdRes
import res.StringRes

class ProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * The lookups run once per holder rather than on every bind; the row layout must contain all
     * three ids, or the null result fails the non-null declaration.
     */
    private val icon: ImageView = itemView.findViewById(IdRes.mfsIconIv)
    private val title: TextView = itemView.findViewById(IdRes.mfsTitleTv)
    private val description: TextView = itemView.findViewById(IdRes.mfsDesTv)

    fun bind(payServiceProvider: PayServiceProvider, listener: ResultCallback<PayServiceProvider>) {
        loadImageUrl(icon, payServiceProvider.iconUrl)
        title.text = payServiceProvider.capitalizedName
        // The name fills a placeholder in the string resource, so the description repeats the name
        // shown in the title.
        description.text = itemView.context.getString(StringRes.provider_description, payServiceProvider.capitalizedName)
        itemView.setOnClickListener { listener.onResult(payServiceProvider) }
    }
}
