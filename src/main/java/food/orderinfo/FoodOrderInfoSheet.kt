/*
 * Drives a bottom sheet that shows a food order's status, rider, ETA, contact options and event
 * timeline inside a host ViewGroup. Construction swaps the host's children for the inflated
 * layout, binds views, wires clicks and starts the sheet hidden. showOrderDetails fills in the
 * rider, then after a short delay measures the info block, sets the peek height and collapses the
 * sheet. The collapse callback then stops the sheet from hiding and reports that height to the
 * listener. setEta, setOrderEvents, bindMessage and clearMessage update parts of the sheet later,
 * and clicks on the five registered views are forwarded to the listener.
 */
package food.orderinfo

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.city.AppSettings
import app.foodorder.FoodOrderEventMapper
import app.foodorder.FoodOrderEventModel
import app.imageui.ImageLoader
import app.ride.StatusMessage
import app.util2.AppUtils
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.ixdenix.lib.uikit.button.CustomRedButton
import com.ixdenix.pathaoconnect.presentation.widget.MessageWidget
import com.ixdenix.user.R
import com.ixdenix.user.entities.food.OrderDetailsEntity
import com.ixdenix.user.ui.widgets.foodtimeline.view.TimelineWidget

/**
 * Acts as the single click handler for its own views and holds the BottomSheetBehavior of the host
 * view it is given.
 */
class FoodOrderInfoSheet(viewGroup: ViewGroup) : View.OnClickListener {
    private lateinit var orderInfoLayout: RelativeLayout
    private lateinit var arriveTitle: TextView
    private lateinit var arriveTime: TextView
    private lateinit var foodmanLogoLayout: RelativeLayout
    private lateinit var foodmanPicBorder: ShapeableImageView
    private lateinit var foodmanLogo: ShapeableImageView
    private lateinit var deliveredBy: TextView
    private lateinit var orderDetailsButton: CustomRedButton
    private lateinit var messageLayout: RelativeLayout
    private lateinit var contactCard: CardView
    private lateinit var contactText: TextView
    private lateinit var widgetContainer: RelativeLayout
    private lateinit var messageWidget: MessageWidget
    private lateinit var callIcon: ImageView
    private lateinit var timeline: TimelineWidget

    private val rootView: ViewGroup
    private lateinit var context: Context
    /**
     * Every forward uses a safe call, so any click or collapse before callback is set is dropped
     * silently.
     */
    private var listener: OrderInfoListener? = null

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    private lateinit var etaShimmer: ShimmerFrameLayout

    /**
     * Stays 0 until the delayed block in showOrderDetails runs, so getPeekHeight returns 0 before
     * then.
     */
    private var peekHeight = 0

    init {
        this.rootView = viewGroup
        this.context = viewGroup.context

        val child = View.inflate(context, R.layout.bottom_sheet_food_order_info, null)
        // Clearing first leaves the inflated sheet as the host's only child, so building a second
        // sheet on the same host replaces the first.
        rootView.removeAllViews()
        rootView.addView(child)
        bindViews(child)
        setClickListeners()
        // BottomSheetBehavior.from throws IllegalArgumentException unless the host's layout params
        // are CoordinatorLayout params carrying a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(this.rootView)
        // The sheet must be hideable before STATE_HIDDEN is applied, or the behavior will not hide
        // it.
        bottomSheetBehavior.isHideable = true
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Once collapsed, the sheet can no longer be hidden and the listener gets the peek height
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.isHideable = false
                    listener?.onSheetHidden(peekHeight)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun setClickListeners() {
        foodmanLogoLayout.setOnClickListener(this)
        orderDetailsButton.setOnClickListener(this)
        callIcon.setOnClickListener(this)
        contactCard.setOnClickListener(this)
        messageWidget.setOnClickListener(this)
    }

    private fun bindViews(view: View) {
        arriveTitle = view.findViewById(R.id.tvOrderArriveTitle)
        orderInfoLayout = view.findViewById(R.id.rlOrderInfo)
        arriveTime = view.findViewById(R.id.tvOrderArriveTime)
        foodmanLogoLayout = view.findViewById(R.id.rlFoodmanLogo)
        foodmanPicBorder = view.findViewById(R.id.ivFoodmanPicBorder)
        foodmanLogo = view.findViewById(R.id.ivFoodmanLogo)
        deliveredBy = view.findViewById(R.id.tvDeliveredBy)
        orderDetailsButton = view.findViewById(R.id.llOrderDetails)
        messageLayout = view.findViewById(R.id.rlMessage)
        contactCard = view.findViewById(R.id.cvContact)
        contactText = view.findViewById(R.id.tvContactText)
        widgetContainer = view.findViewById(R.id.rlWidgetContainer)
        messageWidget = view.findViewById(R.id.wgMessage)
        callIcon = view.findViewById(R.id.ivCall)
        timeline = view.findViewById(R.id.widgetFoodTimeline)
        etaShimmer = view.findViewById(R.id.sfEtaShimmer)
        messageWidget.setHint(view.context.resources.getString(R.string.chat_with_ixdenix_hero))
        val appSettings = AppSettings.getInstance(view.context)
        // The in-app chat flag is read once, at binding time, so a later change to the setting is
        // not reflected until a new sheet is built.
        updateContactVisibility(appSettings.isInAppChatActive)
    }

    /**
     * Used for the delivered and cancelled outcomes, which hide the message area, the ETA text and
     * its shimmer, and recolor the formatted title.
     */
    private fun setOrderStatus(statusTextId: Int, colorId: Int) {
        messageLayout.visibility = View.GONE
        arriveTime.visibility = View.GONE
        etaShimmer.visibility = View.GONE
        arriveTitle.text = String.format(context.getString(R.string.text_food_order_status), context.getString(statusTextId))
        arriveTitle.setTextColor(ContextCompat.getColor(context, colorId))
    }

    /**
     * size is a dimension resource id; getDimension returns pixels, which toInt truncates, and
     * requestLayout applies the new width and height.
     */
    private fun setFoodmanImageSize(size: Int) {
        foodmanPicBorder.layoutParams.width = context.resources.getDimension(size).toInt()
        foodmanPicBorder.layoutParams.height = context.resources.getDimension(size).toInt()
        foodmanPicBorder.requestLayout()
    }

    fun showOrderDetails(item: OrderDetailsEntity) {
        val vaccinationStatusIcon = item.driverDetails?.vaccinationStatusIcon
        // Without a vaccination icon the border view shows a red circle and an empty image; with
        // one, the background is cleared, the larger size is used and the icon loads into the
        // border view.
        if (vaccinationStatusIcon.isNullOrEmpty()) {
            setFoodmanImageSize(R.dimen.foodman_image_border_size)
            foodmanPicBorder.setBackgroundResource(R.drawable.bg_red_circle_border)
            foodmanPicBorder.setImageResource(0)
        } else {
            foodmanPicBorder.setBackgroundResource(0)
            setFoodmanImageSize(R.dimen.foodman_image_vaccine_border_size)
            ImageLoader.create(context)
                .loadPath(item.driverDetails?.vaccinationStatusIcon)
                .errorId(AppUtils.getDefaultAvatarRes())
                .placeholderId(AppUtils.getDefaultAvatarRes())
                .into(foodmanPicBorder)
        }
        ImageLoader.create(context)
            .loadPath(item.driverDetails?.profilePic)
            .errorId(R.drawable.ic_rider_photo_empty)
            .into(foodmanLogo)

        deliveredBy.text = item.driverDetails?.name

        // The 100 ms delay on the main looper lets orderInfoLayout lay out its new content before
        // its height is read. For example, a 300 px block plus 60dp at 3x density (180 px) gives a
        // peek height of 480. Moving to STATE_COLLAPSED then fires the callback with that value.
        Handler(Looper.getMainLooper()).postDelayed({
            peekHeight = (orderInfoLayout.height +
                context.resources.getDimension(R.dimen.default_60dp).toInt())
            bottomSheetBehavior.peekHeight = peekHeight
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }, 100)

        timeline.setTimelineTitle(context.getString(R.string.text_timeline))
        // The state code and the event list both come from the mapper and drive the title and the
        // timeline together.
        val state = FoodOrderEventMapper.toStateCode(item.status)
        val events = FoodOrderEventMapper.buildOrderEvents(item)
        setOrderEvents(events, state)
    }

    override fun onClick(v: View) {
        when (v.id) {
            foodmanLogoLayout.id -> listener?.onFoodmanClicked()
            orderDetailsButton.id -> listener?.onOrderDetailsClicked()
            // The call icon and the contact card both lead to the same call action.
            callIcon.id, contactCard.id -> listener?.onCallClicked()
            messageWidget.id -> listener?.onMessageClicked()
        }
    }

    fun setEta(eta: String) {
        // An empty ETA is ignored, so the shimmer keeps showing until a non-empty value arrives.
        if (eta.isEmpty()) return
        etaShimmer.visibility = View.GONE
        arriveTime.visibility = View.VISIBLE
        arriveTime.text = eta
    }

    fun setOrderEvents(events: ArrayList<FoodOrderEventModel>, state: Int) {
        // Code 8 shows the delivered title in green, and 9 or 10 show the cancelled title in red;
        // any other code leaves the title as it is.
        when (state) {
            8 -> setOrderStatus(R.string.text_order_delivered, R.color.text_color_green)
            9, 10 ->
                setOrderStatus(R.string.cancelled, R.color.text_color_red)
        }

        // The timeline is refreshed for every state, not only the final ones.
        timeline.setTimelineData(events)
    }

    fun clearMessage() {
        // Clearing works by switching the message widget back to its input view.
        messageWidget.showInput()
    }

    fun getPeekHeight(): Int {
        return peekHeight
    }

    /**
     * A read-write alias for listener; setting null stops all forwarding.
     */
    var callback: OrderInfoListener?
        get() = listener
        set(callback) {
            listener = callback
        }

    fun bindMessage(message: StatusMessage) {
        messageWidget.setMessage(message)
    }

    /**
     * The message area is always shown, with exactly one contact route: the chat widget when
     * in-app chat is active, otherwise the call card.
     */
    private fun updateContactVisibility(isInAppChatActive: Boolean) {
        messageLayout.visibility = View.VISIBLE
        widgetContainer.visibility = if (isInAppChatActive) View.VISIBLE else View.GONE
        contactCard.visibility = if (isInAppChatActive) View.GONE else View.VISIBLE
    }

    /**
     * Implemented by the host to receive the collapse with its peek height and the four click
     * actions.
     */
    interface OrderInfoListener {
        fun onSheetHidden(peekHeight: Int)
        fun onCallClicked()
        fun onOrderDetailsClicked()
        fun onFoodmanClicked()
        fun onMessageClicked()
    }
}
