/*
 * Shows an order's status timeline: a log list, two status labels and dividers drawn as circles.
 * bindDetails copies the order's logs, newest-first by reversal, into a list the adapter reads,
 * derives two statuses from the order state, and shows the expandable group only when more than
 * three logs exist. Tapping the first divider collapses the list and hides the group. A returned
 * order greys four circle backgrounds after the next layout pass.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent.statustimeline

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.ui.binding.ServiceDetailBinding
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.courier.CourierLogEntity
import com.ixdenix.user.entities.zenlevik.QuasaLia
import app.courier.CourierLogAdapter
import app.util2.DeliveryHelper.parseDeliveryStatus
import app.util2.DeliveryHelper.parseOrderState
import app.status.OrderStatus
import app.ui.util.ignoreException

class CourierStatusTimeLineWidget : ConstraintLayout {

    /**
     * The same list instance is cleared, refilled and handed to the adapter on every bind.
     */
    private val logs = ArrayList<CourierLogEntity>()

    private lateinit var logAdapter: CourierLogAdapter
    private lateinit var binding: ServiceDetailBinding

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupBinding()
    }

    private fun setupBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_courier_status_timeline, this, true)
        binding.firstDivider.setOnClickListener { collapseLogs() }

        logAdapter = CourierLogAdapter()
        binding.recyclerView.adapter = logAdapter
    }

    private fun collapseLogs() {
        // This class only ever passes false here.
        logAdapter.setShowAll(false)
        binding.group.visibility = GONE
    }

    /**
     * The listener is registered on the root view's tree rather than this view's.
     */
    private fun applyCircleBackgrounds() {
        try {
            // Backgrounds are swapped once, after the next layout pass
            rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    try {
                        // Removing the listener first keeps it to a single run even if the
                        // drawable lookup below throws.
                        rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // One drawable instance is shared by all four dividers.
                        val circleGray = ContextCompat.getDrawable(context, R.drawable.bg_courier_circle_gray)
                        binding.sixthDivider.background = circleGray
                        binding.fourthDivider.background = circleGray
                        binding.fifthDivider.background = circleGray
                        binding.thirdDivider.background = circleGray
                    } catch (e: Exception) {
                        e.ignoreException()
                        IxdenixApplication.getInstance().errorLogger.logException(e)
                    }
                }
            })
        } catch (e: Exception) {
            // Failures are logged and swallowed so binding carries on.
            e.ignoreException()
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    fun bindDetails(details: QuasaLia) {

        logs.clear()
        details.orderLogs?.let {
            // For example, logs [a, b, c] become [c, b, a]; null logs leave the list empty.
            logs.addAll(it.reversed())
        }
        logAdapter.setLogs(logs)

        // state must be non-null, since the !! throws otherwise; the following lines then read it
        // without a check.
        val firstDeliveryState = parseOrderState(details.state!!.name)

        binding.setFirstData(firstDeliveryState)
        binding.setSecondData(parseDeliveryStatus(details.state.transitionId))

        // For example, four logs show the group, while three or fewer hide it.
        binding.group.visibility = if (logs.size.hasManyLogs()) VISIBLE else GONE


        // Only RETURNED also greys the circles; for any other state the backgrounds keep what they
        // had.
        binding.secondText.text = when (firstDeliveryState) {
            OrderStatus.CANCELLED -> context.getString(R.string.cancelled)
            OrderStatus.RETURNED -> {
                applyCircleBackgrounds()
                context.getString(R.string.text_returned)
            }
            else -> context.getString(R.string.text_confirm)
        }

    }

    private fun Int.hasManyLogs(): Boolean =
        this > 3
}
