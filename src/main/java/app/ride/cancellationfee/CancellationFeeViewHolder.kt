/*
 * Binds one cancellation-fee entry in a RecyclerView: time, fee, driver photo, route addresses,
 * and pay and appeal controls. bind stores the item and then runs each binding step; onSingleClick
 * later passes that stored item to the adapter callback. Pay is enabled only for an unpaid fee
 * with the digital payment flag on and an appeal not accepted. Appeal is tappable only when a
 * review can be requested; otherwise it shows styling for the appeal status. Both controls use
 * debounced click listeners.
 */
package app.ride.cancellationfee

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.imageui.ImageLoader
import ride.model.RideRequestAddressModel
import app.ui.binding.CancellationFeeBinding
import androidx.appcompat.content.res.AppCompatResources
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.ui.util.getDimensionCompat
import app.util2.DateUtils
import app.util2.DebouncedClickListener
import app.util2.PaymentStatusStyles
import addressselection.AddressListAdapter
import com.ixdenix.user.R
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeInfo
import com.ixdenix.user.ui.rides.cancellationfee.model.CancellationFeeItem
import app.cancellationfee.CancellationFeeAdapter

class CancellationFeeViewHolder(
    private val binding: CancellationFeeBinding,
    private val callBack: CancellationFeeAdapter.Callback,
) : RecyclerView.ViewHolder(binding.root), DebouncedClickListener.OnSingleClickListener {
    /**
     * Set by bind; the !! in onSingleClick relies on bind having run first.
     */
    private var cancellationFeeItem: CancellationFeeItem? = null

    private val context = itemView.context
    /**
     * Read once when the holder is built, so a later change to the flag reaches only holders
     * created after it.
     */
    private val digitalPaymentEnabled = AppSettings.getInstance(context).loadServiceFlags().bookingEnabled

    fun bind(item: CancellationFeeItem) {
        cancellationFeeItem = item

        bindRiderInfo(item)
        setupAdapter(item)
        bindVisibility(item.cancellationFeeInfo)
        bindPaymentOption(item.cancellationFeeInfo)
        bindAppealInfo(item.cancellationFeeInfo)

        bindClickListeners()
    }

    /**
     * Addresses are ordered pickup (type 1), then each stop (type 3), then drop-off (type 2); two
     * stops give [1, 3, 3, 2], and a null or empty stop list gives [1, 2].
     */
    private fun buildItems(item: CancellationFeeItem) = ArrayList<RideRequestAddressModel>().apply {
        // Pickup address
        add(RideRequestAddressModel(1, item.pickupAddress))
        // Stoppage address if any
        item.stoppage?.takeIf { it.isNotEmpty() }?.forEach {
            // Throws if a stop has a null address.
            add(RideRequestAddressModel(3, it.address!!))
        }
        // Drop off address
        add(RideRequestAddressModel(2, item.dropOffAddress))
    }

    private fun bindClickListeners() {
        // A new debounced listener replaces the previous one on every bind.
        binding.llPayNow.setOnClickListener(DebouncedClickListener(this))
        binding.llAppeal.setOnClickListener(DebouncedClickListener(this))
    }

    private fun setupAdapter(item: CancellationFeeItem) {
        binding.rvAddresses.adapter = AddressListAdapter(buildItems(item), false)
    }

    private fun bindAppealInfo(info: CancellationFeeInfo) {
        val reviewStatus = info.appealStatus
        val canRequestReview = info.canRequestReview
        // If a review can be requested, fixed red "appeal" styling is used; otherwise colour, text
        // and background come from the status, with the text key built as, for example, "APPEAL
        // ACCEPTED".
        val textColor = if (canRequestReview) R.color.text_color_red else PaymentStatusStyles
            .colorFor(reviewStatus)
        val text = if (canRequestReview) R.string.txt_appeal else PaymentStatusStyles
            .stringFor("APPEAL ${info.appealStatus}")
        val background = if (canRequestReview) R.drawable.bg_white else PaymentStatusStyles
            .drawableFor(reviewStatus)

        binding.apply {
            ivAppeal.isVisible = canRequestReview

            tvAppeal.setTextColor(ContextCompat.getColor(context, textColor))
            tvAppeal.text = context.getString(text)
            tvAppeal.background = AppCompatResources.getDrawable(context, background)

            llAppeal.isClickable = canRequestReview
            llAppeal.isEnabled = canRequestReview

            // Only the start padding changes: 2dp when the appeal icon is visible, 8dp when it is
            // hidden.
            tvAppeal.setPaddingRelative(
                context.getDimensionCompat(
                    if (canRequestReview) R.dimen.default_2dp
                    else R.dimen.default_8dp
                ).toInt(),
                tvAppeal.paddingTop,
                tvAppeal.paddingEnd,
                tvAppeal.paddingBottom
            )

        }
    }

    private fun bindPaymentOption(info: CancellationFeeInfo) {
        // For example, an unpaid fee with the flag on but an appeal status of "ACCEPTED" still
        // leaves pay disabled and grey.
        val enabled = !info.isPaid && digitalPaymentEnabled && info.appealStatus != "ACCEPTED"

        binding.apply {
            val paymentIcon = if (enabled) R.drawable.ic_digital_payment_new_color
            else R.drawable.ic_digital_payment

            val textColor = if (enabled) R.color.text_color_blue else R.color.text_color_grey
            ivPayNow.setBackgroundResource(paymentIcon)
            tvPayNow.setTextColor(ContextCompat.getColor(context, textColor))
            llPayNow.isClickable = enabled
            llPayNow.isEnabled = enabled
        }
    }

    private fun bindRiderInfo(item: CancellationFeeItem) {
        binding.tvTime.text = DateUtils.formatRelativeEpoch(context, item.createdAt)
        // currentFee is in cents and is converted to an amount before formatting with the item's
        // currency symbol.
        binding.tvFee.text = formatPrice(
            centsToAmount(item.cancellationFeeInfo.currentFee),
            context,
            item.currencySymbol
        )
        // A driver's photo path is appended to the fixed CDN host; without driver info, the
        // empty-photo drawable is loaded instead.
        item.driverInfo?.run {
            val imageUrl = "https://cdn.rides.example" + getProfilePic()
            ImageLoader.create(context).loadPath(imageUrl).into(binding.ivRider)
        } ?: ImageLoader.create(context)
            .loadResourceId(R.drawable.ic_rider_photo_empty)
            .placeholderId(R.drawable.ic_rider_photo_empty)
            .into(binding.ivRider)
    }

    private fun bindVisibility(info: CancellationFeeInfo) {
        // The appeal section, with its border, shows if a review can be requested or any appeal
        // status is present.
        val shouldShowAppeal = info.canRequestReview || info.appealStatus.isNotEmpty()

        binding.llAppeal.isGone = !shouldShowAppeal
        binding.vVerticalBorder.isGone = !shouldShowAppeal
    }

    override fun onSingleClick(view: View?) {
        when (view?.id) {
            // Pay passes the whole item to onItemSelected, while appeal passes only the ride id to
            // onError.
            binding.llPayNow.id -> callBack.onItemSelected(cancellationFeeItem!!)
            binding.llAppeal.id -> callBack.onError(cancellationFeeItem!!.rideId)
        }
    }

    companion object
}
