package app.subscription2

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.subscription.ui.BenefitAdapter
import app.ui.binding.SubscribedPackageBinding
import app.ui.util.dpToPx
import app.util2.AppUtils
import app.util2.DateUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.ActiveSubscription

/**
 * ViewHolder class for Subscription Information item in RecyclerView.
 * Handles the presentation of subscription details like name, date, and benefits.
 *
 * @property binding View binding for the subscribed package item
 */
class SubscriptionInfoViewHolder(private val binding: SubscribedPackageBinding) : 
    RecyclerView.ViewHolder(binding.getRoot()) {

    private val context: Context = binding.getRoot().getContext()
    /**
     * Gap needed between title and package name when they share a line.
     */
    private val spacing = context.dpToPx(8)
    /**
     * Computed once per holder from the screen width minus 32dp.
     */
    private val availableWidth = AppUtils.getScreenWidth() - context.dpToPx(32)

    /**
     * Binds the provided subscription data to the ViewHolder views.
     *
     * @param activeSubscriptionInfo Active subscription details to display
     * @param selectedIndex Currently selected subscription index
     * @param isActiveSubscriptionsAvailable Whether there are active subscriptions
     * @param isLast Whether this is the last item in the list
     */
    fun bind(
        activeSubscriptionInfo: ActiveSubscription,
        selectedIndex: Int,
        isActiveSubscriptionsAvailable: Boolean,
        isLast: Boolean
    ) {
        // Only the item at selectedIndex is treated as current; every other item is shown as an
        // upcoming plan with its start date.
        val isCurrent = activeSubscriptionInfo.indexValue == selectedIndex

        val titleTextResId = when {
            isCurrent && isActiveSubscriptionsAvailable -> R.string.current_subscription_package_is
            isCurrent && !isActiveSubscriptionsAvailable -> R.string.your_current_subscription_plan_is
            else -> R.string.next_subscription_plan
        }

        binding.subscriptionTitleText.setText(context.getString(titleTextResId))
        binding.packageNameText.setText(activeSubscriptionInfo.name)
        // Both views always hold the name; updateLabelPosition decides which one is visible.
        binding.alternativePackageNameText.setText(activeSubscriptionInfo.name)

        binding.subscriptionDateText.setVisibility(if (isCurrent) View.GONE else View.VISIBLE)
        binding.dividerView.setVisibility(if (isLast) View.GONE else View.VISIBLE)

        // The current plan's date is both hidden and blanked.
        binding.subscriptionDateText.setText(
            if (isCurrent) ""
            else context.getString(R.string.applicable_from, DateUtils.formatIsoDate(activeSubscriptionInfo.startTime))
        )

        BenefitAdapter(activeSubscriptionInfo.benefits).also { adapter ->
            binding.htmlTextList.setAdapter(adapter)
        }

        // Widths read as zero before layout, so measuring waits until the package name has been
        // laid out.
        binding.packageNameText.post { onLayoutReady() }
    }

    /**
     * Handles layout adjustments after the package name text is rendered.
     */
    private fun onLayoutReady() {
        val packageNameWidth = binding.packageNameText.getWidth()
        // Posted a second time so the title's width is read after the title has been laid out too.
        binding.subscriptionTitleText.post { updateLabelPosition(packageNameWidth) }
    }

    /**
     * Adjusts the position of subscription labels based on available width.
     *
     * @param packageNameWidth Width of the package name text view
     */
    private fun updateLabelPosition(packageNameWidth: Int) {
        // The name goes inline only if everything fits on one line. For example, name 120px +
        // title 150px + 16px spacing = 286px must be at most availableWidth, and the name must
        // take a single line. Otherwise the alternative view below is used.
        if ((packageNameWidth + binding.subscriptionTitleText.getWidth() + spacing) <= availableWidth
            && binding.packageNameText.getLineCount() <= 1
        ) {
            setLabelAlignment(binding.subscriptionTitleText.getId())
            binding.packageNameText.setVisibility(View.VISIBLE)
            binding.alternativePackageNameText.setVisibility(View.GONE)
        } else {
            setLabelAlignment(0)
            // INVISIBLE keeps the view laid out, so its width and line count can still be measured
            // on later binds.
            binding.packageNameText.setVisibility(View.INVISIBLE)
            binding.alternativePackageNameText.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Sets the alignment of the package name text view relative to the title text.
     *
     * @param anchorViewId ID of the view to align after, or 0 for no alignment
     */
    private fun setLabelAlignment(anchorViewId: Int) {
        // The rule is added to the object returned by getLayoutParams, then set back on the view
        // so the layout is redone. An anchor of 0 leaves END_OF with no anchor.
        val textLayoutParams = binding.packageNameText.getLayoutParams() as RelativeLayout.LayoutParams
        
        val addRule = binding.packageNameText.getLayoutParams() as RelativeLayout.LayoutParams
        addRule.addRule(RelativeLayout.END_OF, anchorViewId)

        binding.packageNameText.setLayoutParams(textLayoutParams)
    }
}
