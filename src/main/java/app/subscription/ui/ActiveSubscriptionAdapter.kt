/*
 * Shows a mixed RecyclerView list in which each OptionsViewItem's getViewType picks the row kind:
 * SUBSCRIPTION_INFO rows are bound as ActiveSubscription, and every other item as
 * ActiveSubscriptionOptionsModel. Events from option rows pass through a wrapping callback to the
 * callback given to the constructor.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.subscription.ActiveSubscriptionOptionsModel
import app.subscription.OptionsViewItem
import app.subscription2.ActiveSubscriptionViewHolder
import app.subscription2.SubscriptionInfoViewHolder
import app.ui.binding.ModifySubscribedPackageBinding
import app.ui.binding.SubscribedPackageBinding
import com.ixdenix.user.entities.bnpl.ActiveSubscription

/** Adapter for displaying either an active subscription package or a subscription option for renewal */
class ActiveSubscriptionAdapter(
    private val packageList: List<OptionsViewItem>,
    private val activePlanId: Int,
    private val activeSubscriptionOptionsCallback: ActiveSubscriptionOptionsCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Compared against getViewType results; any other value produces an options row.
         */
        const val SUBSCRIPTION_INFO = 1
    }

    /**
     * Implemented by the adapter's user; option rows report renew clicks and auto-renew toggles
     * through it.
     */
    interface ActiveSubscriptionOptionsCallback {
        fun onRenewClicked()

        fun onAutoRenewChanged(isChecked: Boolean)
    }

    /**
     * The holder type decides the cast, so an item whose getViewType disagrees with its class
     * throws ClassCastException. The info row also learns whether the list has exactly two items
     * and whether it sits second from last, e.g. with 3 items position 1 gets true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SubscriptionInfoViewHolder ->
                holder.bind(
                    packageList[position] as ActiveSubscription,
                    activePlanId,
                    itemCount == 2,
                    position == itemCount - 2,
                )

            else ->
                (holder as ActiveSubscriptionViewHolder).bind(
                    packageList[position] as ActiveSubscriptionOptionsModel
                )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SUBSCRIPTION_INFO ->
                SubscriptionInfoViewHolder(SubscribedPackageBinding.inflate(inflater, parent, false))
            else ->
                ActiveSubscriptionViewHolder(
                    ModifySubscribedPackageBinding.inflate(inflater, parent, false),
                    object : ActiveSubscriptionOptionsCallback {
                        // Relays the event unchanged to the adapter's callback, as
                        // onAutoRenewChanged does below.
                        override fun onRenewClicked() {
                            activeSubscriptionOptionsCallback.onRenewClicked()
                        }

                        override fun onAutoRenewChanged(isChecked: Boolean) {
                            activeSubscriptionOptionsCallback.onAutoRenewChanged(isChecked)
                        }
                    },
                )
        }
    }

    /**
     * This count feeds the itemCount checks in onBindViewHolder.
     */
    override fun getItemCount() = packageList.size

    override fun getItemViewType(position: Int) = packageList[position].getViewType()
}
