/*
 * Binds one active food order into a card in a RecyclerView list and routes taps on that card
 * either to screens or to the adapter's listener. bind is the entry point: it maps the order's
 * status to a numeric code through FoodOrderEventMapper, and that single code then drives the
 * progress bars, the title, the ETA row, the driver or restaurant header, the buttons and the chat
 * area, while bindPaymentInfo handles the payment row separately. bind stores the order and
 * listener, and onClick reads them, so taps that arrive before the first bind do nothing. Holders
 * are recycled, so most branches set visibility both ways and values from a previous order do not
 * carry over.
 */
package app.food.activeorder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.food.home.HomeBottomAdapter
import app.food.shared.FoodActiveOrderModel
import app.foodorder.FoodOrderEventMapper
import app.imageui.ImageLoader
import app.ui.util.formatDecimalPrice
import app.util2.AppUtils
import app.util2.loadImage
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.ui.food.orderdetails.view.FoodOrderDetailsActivity
import com.ixdenix.user.ui.food.tracking.view.FoodmanTrackingActivity
import com.ixdenix.user.ui.widgets.AutoPayView
import food.model.OrderHistoryEntity

/**
 * Registers itself as the click listener for ten child views, so a single onClick dispatches every
 * tap by view id.
 */
class ActiveOrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val context = itemView.context
    /**
     * Used only for the analytics event names passed to logEvent in onClick and
     * trackOrderDetailsEvent.
     */
    private val tracker = IxdenixApplication.getInstance().errorLogger
    /**
     * Set on every bind and read by onClick; null until the first bind, which makes every click
     * branch return early.
     */
    private var order: OrderHistoryEntity? = null
    /**
     * Adapter callback captured in bind; every call through it uses ?. and is skipped while it is
     * null.
     */
    private var listener: HomeBottomAdapter.HomeBottomListener? = null
    private val totalPriceView: TextView = itemView.findViewById(R.id.tvTotalPrice)
    private val orderIdView: TextView = itemView.findViewById(R.id.tvOrderId)
    private val infoIcon: ImageView = itemView.findViewById(R.id.ivInfo)
    private val statusView: TextView = itemView.findViewById(R.id.tvOrderStatus)
    private val arriveTimeView: TextView = itemView.findViewById(R.id.tvOrderArriveTime)
    /**
     * Shown in place of arriveTimeView while the status code is 7 and the order's quantity is 0.
     */
    private val etaShimmer : ShimmerFrameLayout = itemView.findViewById(R.id.sfEtaShimmer)
    private val statusIcon: ImageView = itemView.findViewById(R.id.ivOrderStatus)
    private val restaurantLogo: ShapeableImageView = itemView.findViewById(R.id.ivRestaurantLogo)
    /**
     * Ring drawn around foodmanLogo; its size and content depend on whether the driver has a
     * vaccination status icon.
     */
    private val foodmanPicBorder: ShapeableImageView = itemView.findViewById(R.id.ivFoodmanPicBorder)
    private val foodmanLogo: ShapeableImageView = itemView.findViewById(R.id.ivFoodmanLogo)
    private val subTitleView: TextView = itemView.findViewById(R.id.tvSubTitle)
    private val orderInfoView: TextView = itemView.findViewById(R.id.tvOrderInfo)
    private val messageLayout: RelativeLayout = itemView.findViewById(R.id.rlMessage)
    private val contactCard: CardView = itemView.findViewById(R.id.cvContact)
    private val widgetContainer: RelativeLayout = itemView.findViewById(R.id.rlWidgetContainer)
    private val messageWidget: MessageWidget = itemView.findViewById(R.id.wgMessage)
    private val callIcon: ImageView = itemView.findViewById(R.id.ivCall)
    private val cancelButton: TextView = itemView.findViewById(R.id.tvCancelOrder)
    private val detailsButton: TextView = itemView.findViewById(R.id.tvOrderDetails)
    private val trackingButton: TextView = itemView.findViewById(R.id.tvLiveTracking)
    private val foodOrderProgress: LinearProgressIndicator = itemView.findViewById(R.id.lpiFoodOrder)
    private val foodmanFoundProgress: LinearProgressIndicator = itemView.findViewById(R.id.lpiFoodmanFound)
    private val orderPlacedProgress: LinearProgressIndicator = itemView.findViewById(R.id.lpiOrderPlaced)
    private val processedProgress: LinearProgressIndicator = itemView.findViewById(R.id.lpiProcessed)
    private val paymentMethodIcon: ImageView = itemView.findViewById(R.id.ivPaymentMethod)
    private val paymentMethodPayIcon: ImageView = itemView.findViewById(R.id.ivPaymentMethodPay)
    private val paymentMethodPayText: TextView = itemView.findViewById(R.id.tvPaymentMethodPay)
    private val payNumberText: TextView = itemView.findViewById(R.id.tvPayNumber)
    private val autoPayTag: AutoPayView = itemView.findViewById(R.id.tvAutoPayTag)
    private val separator: View = itemView.findViewById(R.id.viewSeparator)
    private val payErrorDivider: View = itemView.findViewById(R.id.vPayErrorDivider)
    private val payErrorMessage: TextView = itemView.findViewById(R.id.tvPayErrorMessage)
    private val paymentInfoLayout: RelativeLayout = itemView.findViewById(R.id.rlPaymentInfo)

    /**
     * Listeners and the hint are set once per holder here rather than in bind, because the same
     * holder is reused for many orders.
     */
    init {
        callIcon.setOnClickListener(this)
        contactCard.setOnClickListener(this)
        messageWidget.setOnClickListener(this)
        detailsButton.setOnClickListener(this)
        cancelButton.setOnClickListener(this)
        orderIdView.setOnClickListener(this)
        foodmanLogo.setOnClickListener(this)
        trackingButton.setOnClickListener(this)
        totalPriceView.setOnClickListener(this)
        infoIcon.setOnClickListener(this)

        val hint = itemView.context.resources.getString(R.string.chat_with_ixdenix_hero)
        messageWidget.setHint(hint)
    }

    /**
     * messageLayout is forced visible because bind hides it for status code 1, and a recycled
     * holder would otherwise keep it hidden. With shouldShow true the chat widget is shown and the
     * contact card is hidden; with false it is the reverse, so exactly one of the two appears.
     */
    private fun showContactSection(shouldShow: Boolean) {
        messageLayout.visibility = View.VISIBLE
        widgetContainer.visibility = if (shouldShow) View.VISIBLE else View.GONE
        contactCard.visibility = if (shouldShow) View.GONE else View.VISIBLE
    }

    /**
     * Applies the same dimension to width and height, which keeps the border square; requestLayout
     * is called because changing layoutParams in place does not by itself start a new layout pass.
     */
    private fun setFoodmanImageSize(@DimenRes dimenRes: Int) {
        foodmanPicBorder.layoutParams.width = context.resources.getDimension(dimenRes).toInt()
        foodmanPicBorder.layoutParams.height = context.resources.getDimension(dimenRes).toInt()
        foodmanPicBorder.requestLayout()
    }

    /**
     * An indeterminate bar animates to mark the step in progress, while the track color marks
     * finished steps green and later steps disabled.
     */
    private fun setIndicatorState(
        indicator: LinearProgressIndicator,
        isIndeterminate: Boolean,
        @ColorRes trackColorRes: Int
    ) {
        indicator.isIndeterminate = isIndeterminate
        indicator.trackColor = ContextCompat.getColor(context, trackColorRes)
    }

    // Status codes as returned by FoodOrderEventMapper.toStateCode
    private fun updateProgress(statusCode: Int) {
        // The four bars form a step track: bars before the current step turn green, the current
        // one animates and later ones stay disabled. For example, code 3 falls in the 2..5 group,
        // so foodOrderProgress is green, foodmanFoundProgress animates and the last two stay
        // disabled. Codes outside 1..7 match no branch and leave the bars as they were, including
        // any state from an order bound earlier.
        when (statusCode) {
            1 -> {
                setIndicatorState(foodOrderProgress, isIndeterminate = true, trackColorRes = R.color.food_status_indicator_bg)
                setIndicatorState(foodmanFoundProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
                setIndicatorState(orderPlacedProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
                setIndicatorState(processedProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
            }
            2, 3, 4, 5 -> {
                setIndicatorState(foodOrderProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(foodmanFoundProgress, isIndeterminate = true, trackColorRes = R.color.food_status_indicator_bg)
                setIndicatorState(orderPlacedProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
                setIndicatorState(processedProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
            }
            6 -> {
                setIndicatorState(foodOrderProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(foodmanFoundProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(orderPlacedProgress, isIndeterminate = true, trackColorRes = R.color.food_status_indicator_bg)
                setIndicatorState(processedProgress, isIndeterminate = false, trackColorRes = R.color.colorDisabled)
            }
            7 -> {
                setIndicatorState(foodOrderProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(foodmanFoundProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(orderPlacedProgress, isIndeterminate = false, trackColorRes = R.color.text_color_green)
                setIndicatorState(processedProgress, isIndeterminate = true, trackColorRes = R.color.food_status_indicator_bg)
            }
        }
    }

    /**
     * Background, separator and error divider are reset first so that error styling from a
     * recycled order does not persist. With no autoPay, only the payment logo is shown. With
     * autoPay, the pay icon, name, number and tag replace it. A non-null errorMessage also swaps
     * the separator for the error divider, shows the localized message and tints the whole row
     * with the error background.
     */
    private fun bindPaymentInfo(orderHistoryEntity: OrderHistoryEntity) {
        paymentInfoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))

        separator.visibility = View.VISIBLE
        payErrorDivider.visibility = View.GONE

        val autoPay = orderHistoryEntity.autoPay
        if (autoPay == null) {
            paymentMethodIcon.visibility = View.VISIBLE
            separator.visibility = View.VISIBLE
            loadImage(orderHistoryEntity.paymentInfo.logo, paymentMethodIcon)

            paymentMethodPayIcon.visibility = View.GONE
            paymentMethodPayText.visibility = View.GONE
            autoPayTag.visibility = View.GONE
            payNumberText.visibility = View.GONE
            payErrorMessage.visibility = View.GONE
            return
        }

        paymentMethodPayIcon.visibility = View.VISIBLE
        paymentMethodPayText.visibility = View.VISIBLE
        payNumberText.visibility = View.VISIBLE
        autoPayTag.visibility = View.VISIBLE

        paymentMethodIcon.visibility = View.GONE

        paymentMethodPayText.text = orderHistoryEntity.paymentInfo.name
        payNumberText.text = autoPay.payNumber

        loadImage(orderHistoryEntity.paymentInfo.logo, paymentMethodPayIcon)

        val errorMessage = autoPay.errorMessage
        if (errorMessage == null) {
            payErrorMessage.visibility = View.GONE
            return
        }

        separator.visibility = View.GONE
        payErrorDivider.visibility = View.VISIBLE
        payErrorMessage.visibility = View.VISIBLE
        payErrorMessage.text = errorMessage.localize(context)
        paymentInfoLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_pay_error_bg))
    }

    /**
     * Must run before any click is handled, since it stores the order and listener that onClick
     * uses. The status code computed here is reused for every later decision in this method, so
     * all parts of the card agree on one status.
     */
    fun bind(foodActiveOrderModel: FoodActiveOrderModel, clickListener: HomeBottomAdapter.HomeBottomListener) {
        order = foodActiveOrderModel.orderHistoryEntity
        this.listener = clickListener

        val orderEntity = foodActiveOrderModel.orderHistoryEntity
        val statusCode = FoodOrderEventMapper.toStateCode(orderEntity.status)
        updateProgress(statusCode)

        // The order's own currency symbol wins; the app-wide setting is used only when the order
        // carries none.
        val currencySymbol = orderEntity.currencySymbol ?: AppSettings.getInstance(context).currencySymbol
        totalPriceView.text = formatDecimalPrice(orderEntity.totalPayableAmount, context, currencySymbol)
        // Code 1 titles the card with the tracking id through text_order_id; every other code
        // shows the restaurant name instead.
        orderIdView.text = if (statusCode == 1) {
            context.getString(R.string.text_order_id, orderEntity.trackingId)
        } else {
            orderEntity.restaurant.name
        }

        bindPaymentInfo(orderEntity)

        // createStatusEvent may return null, in which case statusView and statusIcon keep their
        // previous contents; a null banner likewise leaves the old icon in place.
        val statusEvent = FoodOrderEventMapper.createStatusEvent(statusCode)
        if (statusEvent != null) {
            statusView.setText(statusEvent.message)
            val banner = statusEvent.banner
            if (banner != null) {
                ImageLoader.create(context)
                    .loadResourceId(banner)
                    .into(statusIcon)
            }
        }

        when {
            // Code 7 overrides the status text with order_arriving_in, and orderEntity.quantity is
            // the ETA format argument. A quantity of 0 shows the shimmer placeholder, while a
            // quantity of 15, for example, is formatted into food_delivery_eta and shown in
            // arriveTimeView. Every other code hides both views.
            statusCode == 7 && orderEntity.quantity == 0 -> {
                statusView.text = context.getString(R.string.order_arriving_in)
                etaShimmer.visibility = View.VISIBLE
                arriveTimeView.visibility = View.GONE
            }
            statusCode == 7 && orderEntity.quantity != 0 -> {
                statusView.text = context.getString(R.string.order_arriving_in)
                etaShimmer.visibility = View.GONE
                arriveTimeView.visibility = View.VISIBLE
                arriveTimeView.text = context.getString(R.string.food_delivery_eta, orderEntity.quantity)
            }
            else -> {
                etaShimmer.visibility = View.GONE
                arriveTimeView.visibility = View.GONE
            }
        }


        // The driver header is used only after code 1 and only when driver details exist.
        // Otherwise the card falls back to the restaurant's name and logo, so code 1 always shows
        // the restaurant.
        val driver = orderEntity.driverDetails
        if (statusCode != 1 && driver != null) {
            foodmanPicBorder.visibility = View.VISIBLE
            foodmanLogo.visibility = View.VISIBLE
            restaurantLogo.visibility = View.GONE
            subTitleView.text = context.getString(R.string.text_delivered_by)
            orderInfoView.text = driver.name
            ImageLoader.create(context)
                .loadPath(driver.profilePic)
                .placeholderId(R.drawable.ic_user_round)
                .errorId(R.drawable.ic_user_round)
                .into(foodmanLogo)

            // A null or empty icon path gets the red ring drawable and the plain border size, and
            // setImageResource(0) clears any vaccination icon loaded for an earlier driver. A
            // present path clears the ring background, uses the larger vaccine border size and
            // loads the icon into the border view.
            val vaccinatedSequence = driver.vaccinationStatusIcon

            if (vaccinatedSequence.isNullOrEmpty()) {
                foodmanPicBorder.setBackgroundResource(R.drawable.bg_red_circle_border)
                foodmanPicBorder.setImageResource(0)
                setFoodmanImageSize(R.dimen.foodman_image_border_size)
            } else {
                foodmanPicBorder.setBackgroundResource(0)
                setFoodmanImageSize(R.dimen.foodman_image_vaccine_border_size)
                ImageLoader.create(context)
                    .loadPath(vaccinatedSequence)
                    .placeholderId(AppUtils.getDefaultAvatarRes())
                    .errorId(AppUtils.getDefaultAvatarRes())
                    .into(foodmanPicBorder)
            }
        } else {
            foodmanPicBorder.visibility = View.GONE
            foodmanLogo.visibility = View.GONE
            restaurantLogo.visibility = View.VISIBLE
            subTitleView.text = context.getString(R.string.text_ordered_from)
            orderInfoView.text = orderEntity.restaurant.name

            ImageLoader.create(context)
                .loadPath(orderEntity.restaurant.logo)
                .placeholderId(R.drawable.food_restaurant_logo_placeholder)
                .errorId(R.drawable.food_restaurant_logo_placeholder)
                .into(restaurantLogo)
        }

        // Cancel is offered only at code 1, and live tracking only at code 7.
        cancelButton.visibility = if (statusCode == 1) View.VISIBLE else View.GONE
        trackingButton.visibility = if (statusCode == 7) View.VISIBLE else View.GONE

        // At code 7, when the tracking button is shown, the details button takes the gray
        // background and normal text color; other codes use the red background with white text.
        if (statusCode == 7) {
            detailsButton.background = ContextCompat.getDrawable(context, R.drawable.food_gray_action_view_bg)
            detailsButton.setTextColor(ContextCompat.getColor(context, R.color.text_color_normal))
        } else {
            detailsButton.background = ContextCompat.getDrawable(context, R.drawable.food_red_action_view_bg)
            detailsButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // Code 1 hides the whole message area. Later codes show either the chat widget or the
        // contact card, depending on whether in-app chat is active in AppSettings.
        if (statusCode == 1) {
            messageLayout.visibility = View.GONE
        } else {
            showContactSection(AppSettings.getInstance(context).isInAppChatActive)
        }

        // With a chat message present the widget displays it; otherwise it shows its input field.
        if (foodActiveOrderModel.chatMessage != null) {
            val chatMessage = foodActiveOrderModel.chatMessage!!
            messageWidget.setMessage(chatMessage)
        } else {
            messageWidget.showInput()
        }
    }

    /**
     * Dispatches on the tapped view's id. Each branch reads the order stored by bind and returns
     * early when it is null, so taps before the first bind are ignored.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        // Four views open the order details screen directly: price, info icon, order id title and
        // details button. The class's simple name is passed as the origin, and the details event
        // is logged after the activity is started.
        if (viewId == totalPriceView.id || viewId == infoIcon.id || viewId == orderIdView.id || viewId == detailsButton.id) {
            val orderEntity = order ?: return
            context.startActivity(
                FoodOrderDetailsActivity.createIntent(
                    context = context,
                    orderId = orderEntity.id,
                    fromClass = javaClass.simpleName
                )
            )
            trackOrderDetailsEvent()
            return
        }

        // This branch logs the cancel event and hands the order id to the listener's
        // onOrderDetailsClick; no cancellation happens in this class.
        if (viewId == cancelButton.id) {
            val orderEntity = order ?: return
            tracker.logEvent("FV2_CancelOrderByUser")
            listener?.onOrderDetailsClick(orderEntity.id)
            return
        }

        // The call icon and contact card need driver details; without them the tap is dropped
        // before any event is logged. Otherwise the driver's number and the order go to the
        // listener.
        if (viewId == callIcon.id || viewId == contactCard.id) {
            val orderEntity = order ?: return
            val driver = orderEntity.driverDetails ?: return
            tracker.logEvent("FV2_CallFoodman")
            listener?.onActiveOrderClick(driver.number, orderEntity)
            return
        }

        // Opens the driver profile through the listener; like the call branch, it does nothing
        // when no driver is attached.
        if (viewId == foodmanLogo.id) {
            val orderEntity = order ?: return
            val driver = orderEntity.driverDetails ?: return
            tracker.logEvent("FV2_FoodmanProfile")
            listener?.onDriverSelected(orderEntity.id, driver)
            return
        }

        // Starts the tracking screen directly with the order id and a null third argument instead
        // of going through the listener.
        if (viewId == trackingButton.id) {
            val orderEntity = order ?: return
            tracker.logEvent("FV2_FoodTracking")
            val intent = FoodmanTrackingActivity.createIntent(context, orderEntity.id, null)
            context.startActivity(intent)
            return
        }

        // Taps on the message widget hand the whole order to the listener's onCartItemClick.
        if (viewId == messageWidget.id) {
            val orderEntity = order ?: return
            listener?.onCartItemClick(orderEntity)
        }
    }

    /**
     * Logs the single event shared by all four views that open order details.
     */
    private fun trackOrderDetailsEvent() {
        tracker.logEvent("FV2_OrderDetails")
    }
}
