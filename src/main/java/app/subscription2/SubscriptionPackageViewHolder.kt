package app.subscription2

import android.content.Context
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.subscription.ui.BenefitAdapter
import app.ui.binding.SubscriptionPackageBinding2
import app.ui.util.getDrawableCompat
import app.ui.util.formatPrice
import app.ui.util.dpToPx
import app.util2.ValueCallback
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

/**
 * ViewHolder class for Subscription Package item in RecyclerView.
 * Handles the presentation and interaction of subscription package details.
 *
 * @property binding View binding for the subscription package item
 * @property itemClickListener Callback for handling package selection
 */
class SubscriptionPackageViewHolder(
    private val binding: SubscriptionPackageBinding2,
    private val itemClickListener: ValueCallback<Int>
) : RecyclerView.ViewHolder(binding.getRoot()) {

    private val context: Context = binding.getRoot().getContext()

    /**
     * Binds the provided subscription package data to the ViewHolder views.
     *
     * @param subscriptionPackage Package details to display
     * @param index Position of the package in the list
     * @param totalSize Total number of packages in the list
     */
    fun bind(
        subscriptionPackage: SubscriptionPackage,
        index: Int,
        totalSize: Int
    ) {
        binding.packageNameText.setText(subscriptionPackage.packageName)
        
        val formattedPrice = formatPrice(
            subscriptionPackage.price,
            itemView.context,
            subscriptionPackage.currency,
            false
        )
        binding.packagePriceText.setText(formattedPrice)
        
        // The cycle count is shown only when it is above one: 3 inserts "3 ", while 1 inserts an
        // empty string.
        binding.billingCycleText.setText(context.getString(
            R.string.per_billing_cycle,
            if (subscriptionPackage.billingCycles > 1) "${subscriptionPackage.billingCycles} " else ""
        ))
        
        binding.suggestionText.setVisibility(if (subscriptionPackage.isSuggested) View.VISIBLE else View.GONE)

        val adapter = BenefitAdapter(subscriptionPackage.benefits)
        
        binding.packageSelectIcon.setImageDrawable(context.getDrawableCompat(
            if (subscriptionPackage.selected) R.drawable.ic_red_tick else R.drawable.ic_grey_circle
        ))

        binding.packageContainer.setBackground(context.getDrawableCompat(
            if (subscriptionPackage.selected) R.drawable.bg_stroke_light_red_6dp else R.drawable.bg_grey_stroke_6dp
        ))
        // The selected package is raised by 1dp; all others lie flat.
        binding.packageContainer.setElevation(context.dpToPx(if (subscriptionPackage.selected) 1 else 0).toFloat())

        binding.htmlRecycler.setAdapter(adapter)
        // The benefit list takes touches itself, so a touch-up on it selects this package. Other
        // actions return false, so the list still handles them.
        binding.htmlRecycler.setOnTouchListener { view: View, event: MotionEvent ->
            onTouch(index, view, event)
        }
        (itemView.getLayoutParams() as RecyclerView.LayoutParams).bottomMargin = 
            context.dpToPx(if (index == totalSize - 1) 20 else 12)
    }

    /**
     * Handles touch events for package selection.
     *
     * @param index Position of the tapped package
     * @param view Touched view
     * @param event Motion event
     * @return true if the event was handled, false otherwise
     */
    private fun onTouch(index: Int, @Suppress("UNUSED_PARAMETER") view: View, event: MotionEvent): Boolean {
        return when (event.getAction()) {
            MotionEvent.ACTION_UP -> {
                // Reports the index captured at bind time, not a position looked up when the tap
                // happens.
                itemClickListener.accept(index)
                true
            }
            else -> false
        }
    }
}
