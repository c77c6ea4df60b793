/*
 * Builds and binds the panel for a parcel order in transit. The constructor inflates a detached
 * binding, wires the steps adapter and the click handlers, then calls updateTransitInfo. That
 * method fills the rider, price, category, address, payment and step sections from an
 * OnTransitInfo. transitInfo is shared state: the click, chat, fare and share actions read it
 * later with !!, and the constructor sets it before anything else. Several paths cast the context
 * to Activity or AppCompatActivity, so this view must be built with an activity context.
 */
package parcel.transit

import app.ui.util.buildShareLink
import app.ui.util.formatPrice
import app.ui.util.getColorCompat
import app.ui.util.getDrawableCompat
import app.ui.util.ignoreException
import app.ui.util.shareText
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.city.AppSettings
import app.holder.OnChatMessageReceived
import app.rider.RiderCompliment
import app.tracking.share.TrackingUrlBottomSheet
import app.ui.binding.ParcelOnTransitBinding
import app.util2.AndroidUtils
import app.util2.AppUtils
import app.util2.getDefaultRiderPhoto
import app.util2.loadImage
import com.ixdenix.pathaoconnect.presentation.model.ChatConfig
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.parcels.home.model.Category
import com.ixdenix.user.entities.parcel.OnTransitInfo
import com.ixdenix.user.entities.parcel.ParcelBreakdown
import com.ixdenix.user.entities.parcel.ParcelRider
import com.ixdenix.user.entities.pay.AutoPay
import com.ixdenix.user.ui.chat.view.IxdenixChatActivity
import com.ixdenix.user.ui.parcels.fareinfo.view.ParcelFareInfoActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ParcelTransitView : View.OnClickListener {
    val binding: ParcelOnTransitBinding
    private val context: Context
    private var transitInfo: OnTransitInfo? = null
    var listener: TransitListener? = null
    private val adapter: OrderStepsAdapter

    /**
     * transitInfo must be assigned before updateTransitInfo runs, because that method compares
     * against the old value with !!. The binding and adapter must also exist before that call,
     * since it writes to both.
     */
    constructor(context: Context, onTransitInfo: OnTransitInfo) {
        this.context = context
        transitInfo = onTransitInfo
        // Inflated without a parent, so the caller is responsible for attaching binding.root to
        // the screen.
        binding = ParcelOnTransitBinding.inflate(LayoutInflater.from(context), null, false)
        adapter = OrderStepsAdapter(context)
        updateTransitInfo(onTransitInfo)
        val chatEnabled = AppSettings.getInstance(context).isInAppChatActive
        updateChatVisibility(chatEnabled)
        binding.rvOrderList.layoutManager = LinearLayoutManager(context)
        binding.rvOrderList.adapter = adapter
        // With nested scrolling off, the step list moves with its scrolling container instead of
        // scrolling separately.
        binding.rvOrderList.isNestedScrollingEnabled = false
        binding.ivContact.setOnClickListener(this)
        binding.cvContact.setOnClickListener(this)
        binding.llShare.setOnClickListener(this)
        binding.layoutFareContainer.setOnClickListener(this)
        val s = context.getString(R.string.chat_with_deliveryperson)
        binding.wgMessage.setHint(s)
        binding.wgMessage.setOnClickListener { startChat() }
    }

    /**
     * The chat widget and the contact card are never shown together. The contact label is
     * rewritten only when chat is off.
     */
    private fun updateChatVisibility(chatEnabled: Boolean) {
        binding.rlWidgetContainer.visibility = if (chatEnabled) VISIBLE else GONE
        binding.cvContact.visibility = if (chatEnabled) GONE else VISIBLE
        if (!chatEnabled) {
            binding.tvContactText.text = context.getString(R.string.txt_contact_rider)
        }
    }

    private fun startChat() {
        // Login state is read fresh on each chat start and passed as the final ChatConfig
        // argument.
        val isLoggedIn = IxdenixApplication.getInstance().userSession.isReady()
        binding.wgMessage.showInput()
        val chatConfig = ChatConfig(
            AndroidUtils.getAndroidId(context),
            transitInfo!!.orderId,
            "parcel",
            AppUtils.getLanguageCode(context),
            false,
            transitInfo?.parcelRider?.id,
            null,
            null,
            null,
            isLoggedIn
        )
        // This cast throws ClassCastException if the view was built with a non-activity context.
        val intent = IxdenixChatActivity.createIntent(context as Activity, chatConfig)
        context.startActivity(intent)
    }

    private fun openFareInfo() {
        // A null disclaimer or null disclaimer text becomes an empty description.
        val description = transitInfo!!.disclaimer?.text ?: ""
        context.startActivity(ParcelFareInfoActivity.createIntent(context, description))
        AppUtils.applySlideInRightTransition((context as Activity))
    }

    /**
     * There are three outcomes. A null autoPay hides all three payment views on a white
     * background. An autoPay with no error shows a masked number M as "(M)" plus the tag on white.
     * An autoPay with an error also shows the localized error on the error background.
     */
    private fun updatePayment(autoPay: AutoPay?) {
        if (autoPay == null) {
            binding.tvPayNumber.visibility = GONE
            binding.tvAutoPayTag.visibility = GONE
            binding.tvPayErrorMessage.visibility = GONE
            binding.rlPaymentInfo.setBackgroundColor(
                context.getColorCompat(R.color.colorWhite
                )
            )
            return
        }
        binding.tvPayNumber.visibility = VISIBLE
        binding.tvPayNumber.text = "(" + autoPay.maskedNumber + ")"
        binding.tvAutoPayTag.visibility = VISIBLE
        val errorMessage = autoPay.errorMessage
        if (errorMessage == null) {
            binding.tvPayErrorMessage.visibility = GONE
            binding.rlPaymentInfo.setBackgroundColor(
                context.getColorCompat(R.color.colorWhite
                )
            )
        } else {
            binding.tvPayErrorMessage.visibility = VISIBLE
            binding.rlPaymentInfo.setBackgroundColor(
                context.getColorCompat(R.color.color_pay_error_bg
                )
            )
            binding.tvPayErrorMessage.text = errorMessage.localize(context)
        }
    }

    private fun bindRider(parcelRider: ParcelRider) {
        loadImage(
            parcelRider.profilePicture,
            binding.ivRiderPic,
            getDefaultRiderPhoto(context),
            getDefaultRiderPhoto(
                context
            )
        )
        binding.tvRiderName.text = parcelRider.name
        binding.tvSybeVio.text = parcelRider.rating
        // A null or empty tripCount hides both the trips label and its divider. The text is still
        // set and would read " trips" with no number.
        val hide = parcelRider.tripCount?.isEmpty() ?: true
        val visibility = if (hide) GONE else VISIBLE
        binding.firstDivider.visibility = visibility
        binding.tvTrips.visibility = visibility
        binding.tvTrips.text =
            (parcelRider.tripCount ?: "") + " " + context.getString(R.string.trips)
        // Only "bike" hides the second divider and the cycle label, and only "bicycle" hides the
        // compliment layout. Any other type shows all three.
        binding.secondDivider.visibility = if (parcelRider.type == "bike") GONE else VISIBLE
        binding.tvCycle.visibility = if (parcelRider.type == "bike") GONE else VISIBLE
        binding.layoutCompliment.visibility = if (parcelRider.type == "bicycle") GONE else VISIBLE
    }

    private fun bindPrice(parcelBreakdown: ParcelBreakdown?) {
        val currencySymbol = transitInfo!!.getCurrencySymbol()
        binding.tvDistance.text = transitInfo!!.parcelBreakdown?.distance
        // When the two charges are equal, including when both are null, only the payable amount is
        // shown. For example, a charge of 120 with a payable of 100 shows 120 struck through next
        // to 100.
        if (parcelBreakdown?.charge == parcelBreakdown?.payableCharge) {
            binding.tvCharge.visibility = GONE
            binding.tvChargeAfterDiscount.text =
                parcelBreakdown?.payableCharge?.let {
                    formatPrice(
                        it,
                        context,
                        currencySymbol
                    )
                }
        } else {
            binding.tvCharge.visibility = VISIBLE
            // Assigning paintFlags replaces every existing flag with strike-through alone.
            binding.tvCharge.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.tvCharge.text =
                parcelBreakdown?.charge?.let {
                    formatPrice(
                        it,
                        context,
                        currencySymbol
                    )
                }
            binding.tvChargeAfterDiscount.text =
                parcelBreakdown?.payableCharge?.let {
                    formatPrice(
                        it,
                        context,
                        currencySymbol
                    )
                }
        }
    }

    private fun bindOrderInfo() {
        // For an orderId of 42 this yields the order text, then " # 42".
        binding.tvOrderId.text =
            context.getString(R.string.txt_order) + " " + "#" + " " + transitInfo!!.orderId
        // The "will pay" note appears only for settled payments; bindPaymentNote supplies its
        // wording.
        binding.tvWillPay.visibility = if (transitInfo!!.isPaymentSettled()) VISIBLE else GONE
        // Paid is shown only when the order is paid and the sender is the payer.
        binding.tvPaid.visibility =
            if (transitInfo!!.isPaid() && transitInfo!!.isSenderPaying()) VISIBLE else GONE
    }

    private fun bindCategory(category: Category?) {
        // With no category, both the category block and its border are hidden and nothing else is
        // bound.
        if (category == null) {
            binding.layoutCategory.visibility = GONE
            binding.vCategoryBorder.visibility = GONE
            return
        }
        binding.layoutCategory.visibility = VISIBLE
        binding.vCategoryBorder.visibility = VISIBLE
        loadImage(
            category.icon,
            binding.ivCategory,
            context.getDrawableCompat(R.drawable.bg_unselected_category),
            context.getDrawableCompat(R.drawable.bg_unselected_category)
        )
        var categoryName = category.name
        val itemPrice = transitInfo!!.itemPrice
        if (!itemPrice.isNullOrEmpty()) {
            categoryName = categoryName + "(" + formatPrice(
                itemPrice.toDouble(),
                context,
                transitInfo!!.getCurrencySymbol()
            ) + ")"
        }
        binding.tvCategoryName.text = categoryName
        binding.tvDescription.text = category.description
    }

    private fun bindAddresses() {
        binding.tvReceiverName.text = transitInfo!!.receiverName
        binding.tvReceiverAddress.text = transitInfo!!.receiverAddressText
        binding.tvReceiverPhone.text = transitInfo!!.receiverPhoneNumber
    }

    private fun bindRiderNote(rider: ParcelRider) {
        // The vehicle block is visible only for bikes, but its fields are bound for every rider
        // type.
        val showVehicleInfo = rider.type == "bike"
        binding.layoutVehicleInfo.visibility = if (showVehicleInfo) VISIBLE else GONE
        val company = rider.vehicleCompany
        val model = rider.vehicleModel
        val isVehicleDetailsMissing = company.isNullOrEmpty() && model.isNullOrEmpty()
        binding.tvVehicleRegistrationNumber.visibility =
            if (rider.registrationNumber.isNullOrEmpty()) GONE else VISIBLE
        binding.tvVehicleRegistrationNumber.text = rider.registrationNumber
        binding.vVehicleInfoIndicator.visibility = if (isVehicleDetailsMissing) GONE else VISIBLE
        binding.tvVehicleInfo.visibility = if (isVehicleDetailsMissing) GONE else VISIBLE
        var vehicleInfo: String?
        vehicleInfo = if (isVehicleDetailsMissing) "" else if (company.isNullOrEmpty()) model
        else if (model.isNullOrEmpty()) company else "$company $model"
        binding.tvVehicleInfo.text = vehicleInfo
    }

    private fun bindPaymentNote() {
        // Any willPay value other than "sender", null included, selects the receiver text.
        val paymentNoteRes =
            if (transitInfo!!.willPay == "sender") R.string.txt_sender_will_pay else R.string.txt_receiver_will_pay
        binding.tvWillPay.text = context.getString(paymentNoteRes)
    }

    /**
     * The sheet cannot be dismissed by the user, so it closes only through one of its two actions,
     * and each action dismisses it first. A fragment commit after the activity has saved its state
     * throws IllegalStateException, which is logged here instead of crashing.
     */
    private fun showShareSheet(trackingLink: String, shareText: String) {
        try {
            val bottomSheet =
                TrackingUrlBottomSheet.newInstance(trackingLink)
            bottomSheet.isCancelable = false
            bottomSheet.setListener(object : TrackingUrlBottomSheet.Listener {
                override fun onShareClicked() {
                    bottomSheet.dismissAllowingStateLoss()
                    shareText.shareText(context)
                }

                override fun onCopyUrlClicked() {
                    bottomSheet.dismissAllowingStateLoss()
                    AndroidUtils.copyToClipboard(context, trackingLink)
                    AppUtils.showSnackbar(
                        binding.root,
                        context.getString(R.string.txt_tracking_url_copied),
                        1
                    )
                }
            })
            val appCompatActivity =
                context as AppCompatActivity?
            appCompatActivity?.supportFragmentManager?.beginTransaction()
                ?.add(bottomSheet, "tracking_share_bottom_sheet")?.commit()
        } catch (e: IllegalStateException) {
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    /**
     * onShareStarted fires first. Then the event is logged and a deep link
     * "<scheme>://parcel-tracking?track-id=<hashedId>" is built and handed to buildShareLink. The
     * callback calls onShareFinished before looking at the result.
     */
    private fun shareTrackingLink() {
        // The cast sits outside the try, so a non-activity context throws here instead of being
        // reported.
        val activity = context as Activity
        try {
            listener?.onShareStarted()
            IxdenixApplication.getInstance().errorLogger.logEvent("PV2_ParcelTrackingShare")
            val shareSubject = context.getString(R.string.txt_track_parcel_delivery)
            val deepLink =
                context.getString(R.string.scheme) + "://parcel-tracking?track-id=" + transitInfo!!.hashedId
            val thumbnail =
                "https://cdn.example/parcel/parcel_tracking_thumbnail.png"
            buildShareLink(
                activity,
                shareSubject,
                shareSubject,
                deepLink,
                thumbnail
            ) { sharableLink ->
                try {
                    listener?.onShareFinished()
                    // A null link means the link could not be built; the user gets a snackbar and
                    // no share sheet opens.
                    if (sharableLink == null) {
                        AppUtils.showSnackbar(
                            binding.root,
                            "Something went wrong. Please try later.",
                            0
                        )
                    } else {
                        // The shared text is the subject, a blank line, then the link.
                        val text = "$shareSubject\n\n$sharableLink"
                        showShareSheet(sharableLink.toString(), text)
                    }
                } catch (e: Exception) {
                    e.ignoreException()
                    IxdenixApplication.getInstance().reportError(e)
                }
            }
        } catch (e: Exception) {
            e.ignoreException()
            IxdenixApplication.getInstance().reportError(e)
        }
    }

    /**
     * The shimmer placeholder and the badge swap visibility; showComplimentBadge reverses this.
     */
    fun hideComplimentBadge() {
        binding.vComplimentShimmer.visibility = VISIBLE
        binding.ivBadge.visibility = GONE
        binding.tvBadge.visibility = GONE
    }

    fun showComplimentBadge() {
        binding.vComplimentShimmer.visibility = GONE
        binding.ivBadge.visibility = VISIBLE
        binding.tvBadge.visibility = VISIBLE
    }

    fun hideBicycleIcon() {
        binding.layoutCompliment.visibility = GONE
    }

    /**
     * Both title and icon must be non-empty for the badge to show. Otherwise the whole compliment
     * layout is hidden.
     */
    fun showRiderCompliment(riderCompliment: RiderCompliment) {
        if (!riderCompliment.title.isNullOrEmpty() && !riderCompliment.icon.isNullOrEmpty()) {
            binding.ivBadge.visibility = VISIBLE
            binding.tvBadge.visibility = VISIBLE
            binding.tvBadge.text = riderCompliment.title
            loadImage(riderCompliment.icon, binding.ivBadge)
        } else {
            hideBicycleIcon()
        }
    }

    /**
     * Runs on the main thread when EventBus delivers the event. Only messages whose order id
     * matches the order shown here update the widget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageReceived(event: OnChatMessageReceived) {
        if (transitInfo!!.orderId == event.chatConfig.orderId) {
            binding.wgMessage.setMessage(event.chatMessage)
        }
    }

    override fun onClick(v: View?) {
        // Both contact views dial the rider's number, using the clicked view's context as the
        // Activity.
        if (v?.id == R.id.ivContact || v?.id == R.id.cvContact) {
            IxdenixApplication.getInstance().errorLogger.logEvent("Parcel Order Contact Clicked")
            AppUtils.dialPhone(transitInfo!!.parcelRider?.number, v?.context as Activity)
        } else if (v?.id == R.id.llShare) {
            shareTrackingLink()
        } else if (v?.id == R.id.layoutFareContainer) {
            openFareInfo()
        }
    }

    fun updateTransitInfo(onTransitInfo: OnTransitInfo) {
        // This compare must run before transitInfo is replaced. A change of order re-shows the
        // message input.
        if (transitInfo!!.orderId != onTransitInfo.orderId) {
            binding.wgMessage.showInput()
        }
        transitInfo = onTransitInfo
        val rider = onTransitInfo.parcelRider
        // Without a rider, the rider views keep whatever was bound before.
        if (rider != null) {
            bindRider(rider)
            bindRiderNote(rider)
        }
        // The share action is hidden only while the status is ACCEPTED.
        binding.llShare.visibility = if (onTransitInfo.parcelStatus != "ACCEPTED") VISIBLE else GONE
        adapter.updateSteps(onTransitInfo)
        bindOrderInfo()
        bindPaymentNote()
        bindAddresses()
        bindPrice(onTransitInfo.parcelBreakdown)
        bindCategory(onTransitInfo.category)
        // With no rider the text is the order status. A bike rider gets the delivery status, and
        // any other rider type gets the order status. statusString is null only in the no-rider
        // case, and the fallback covers that.
        val statusString =
            if (transitInfo!!.parcelRider == null) null else if (transitInfo!!.parcelRider?.type == "bike") context.getString(
                R.string.delivery_status
            ) else context.getString(R.string.txt_order_status)
        val status = statusString ?: context.getString(R.string.txt_order_status)
        binding.tvDeliveryStatus.text = status
        // The payment method block and auto-pay details are bound only when the sender pays. In
        // the receiver case the auto-pay views are left as they were and only their container is
        // hidden.
        if (onTransitInfo.willPay == "sender") {
            binding.llPaymentMethod.visibility = VISIBLE
            val paymentMethodUrl = transitInfo!!.paymentInfo.paymentIcon
            loadImage(
                paymentMethodUrl,
                binding.ivPaymentMethod
            )
            binding.tvPaymentMethod.text = transitInfo!!.paymentInfo.paymentName
            updatePayment(onTransitInfo.autoPay)
        } else {
            binding.llPaymentMethod.visibility = GONE
        }
    }

    /**
     * These callbacks bracket a tracking-link build. onShareFinished fires when buildShareLink
     * returns a result, whether or not a link was produced.
     */
    interface TransitListener {
        fun onShareStarted()
        fun onShareFinished()
    }
}
