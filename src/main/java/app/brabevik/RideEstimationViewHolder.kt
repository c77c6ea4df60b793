/*
 * Fills one fare-breakdown card from a RidesServiceEstimation: service name and description, promo
 * and pickup-fee notices, an icon loaded by joining a fixed base URL with serviceIcon, the first
 * fare receipt in a nested list, an optional disclaimer, and a policy description chosen by the
 * pricing model. Every view is set on both branches, so a reused holder shows nothing left over
 * from an earlier estimation.
 */
package app.brabevik

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdenix.user.R
import com.ixdenix.user.entities.ridesentities.direction.RidesServiceEstimation
import app.imageui.ImageLoader
import app.ride.receipt.ReceiptAdapter
import app.ui.binding.ItemRideFareBreakdownBinding

class RideEstimationViewHolder(private val binding: ItemRideFareBreakdownBinding) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context

    fun bindEstimation(estimation: RidesServiceEstimation) {
        binding.tvServiceName.text = estimation.serviceName
        binding.tvServiceDescription.text = estimation.serviceDescription

        // Visibility is set both ways because holders are recycled across positions.
        binding.tvPromo.visibility = if (estimation.isAppliedPromo) View.VISIBLE else View.GONE
        binding.tvDynamicFeeDisclaimer.visibility = if (estimation.isPickupFeeActive()) View.VISIBLE else View.GONE

        // serviceIcon is appended directly to the base, so it is expected to carry its own leading
        // path.
        ImageLoader.create(context).loadPath("https://cdn.example" + estimation.serviceIcon).into(binding.ivBanner)

        val receiptList = estimation.fareReceipt
        // Only the first receipt is shown. With a null or empty list the receipt list is cleared.
        if (receiptList != null && receiptList.size > 0) {
            binding.rvFareReceipt.layoutManager = LinearLayoutManager(context)
            // The inner receipt list is kept out of nested scrolling with the enclosing sheet.
            binding.rvFareReceipt.isNestedScrollingEnabled = false
            binding.rvFareReceipt.adapter = ReceiptAdapter(receiptList[0], true)
        } else {
            binding.rvFareReceipt.adapter = null
        }

        if (estimation.policyBottomText.isNotEmpty()) {
            binding.tvDisclaimer.visibility = View.VISIBLE
            binding.tvDisclaimer.text = estimation.policyBottomText
        } else {
            binding.tvDisclaimer.visibility = View.GONE
        }

        // Offer-model estimations get policy_description_offer; all others get policy_description.
        binding.tvPolicyDescription.text =
            context.getString(if (estimation.isOfferModel()) R.string.policy_description_offer else R.string.policy_description)
    }
}
