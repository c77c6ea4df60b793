/*
 * Adapts a fixed list of pay service providers for a RecyclerView, inflating one row layout per
 * holder and leaving population and click handling to ProviderViewHolder. The adapter keeps the
 * list by reference and contains no notify calls of its own.
 */
package providerlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.extensions.ResultCallback
import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import res.LayoutRes

class ProviderListAdapter(
    private val providers: List<PayServiceProvider>,
    private val listener: ResultCallback<PayServiceProvider>
) : RecyclerView.Adapter<ProviderViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProviderViewHolder {
        // attachToRoot is false so RecyclerView adds the row itself, while the parent still
        // supplies layout params.
        val view = LayoutInflater.from(parent.context).inflate(LayoutRes.item_provider_pay, parent, false)
        return ProviderViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProviderViewHolder, position: Int) {
        // Every row shares the same listener; the holder captures the row's own provider for the
        // click.
        holder.bind(providers[position], listener)
    }

    override fun getItemCount(): Int = providers.size
}
