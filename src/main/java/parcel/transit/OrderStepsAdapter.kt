/*
 * Shows one status step for a parcel order in a list. updateSteps maps the order's status string
 * to a single step and replaces the list with it. Each step's label is a localized string, and its
 * quantity field holds a drawable resource id. The view type is picked from the step's class, and
 * onCreateViewHolder builds the matching holder, so the cast in onBindViewHolder holds for every
 * item.
 */
package parcel.transit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.parcel.model2.OrderStep
import app.parcel.model2.ParcelLabelState
import app.parcel.model2.ParcelQuantityState
import com.ixdenix.user.R
import com.ixdenix.user.entities.parcel.OnTransitInfo
import app.parcel.steps.OrderStepIllustrationHolder
import app.parcel.steps.OrderStepTextHolder

/**
 * The Context is used only to resolve step labels, so it must be able to read this app's string
 * resources.
 */
class OrderStepsAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val orderSteps: MutableList<OrderStep>
    /**
     * View type for ParcelLabelState items, which get the text holder and the completed-step
     * layout.
     */
    private val completedViewType = 0
    /**
     * View type for every other step, which gets the illustration holder and the current-step
     * layout.
     */
    private val currentViewType = 1

    init {
        orderSteps = ArrayList<OrderStep>()
    }

    fun updateSteps(onTransitInfo: OnTransitInfo) {
        // Any status other than PICKED, ACCEPTED or STARTED, including an unknown string, leaves
        // the current list and the step already shown untouched.
        when (onTransitInfo.parcelStatus) {
            "PICKED" -> {
                addDestinationStep()
            }
            "ACCEPTED" -> {
                addPickupStep()
            }
            "STARTED" -> {
                addDeliveryStep()
            }
            else -> {
            }
        }
    }

    private fun addPickupStep() {
        // Clearing first means the list holds exactly one step after each call, so repeated
        // updates never stack steps.
        orderSteps.clear()
        val waitForRider = ParcelQuantityState()
        waitForRider.label = mContext.getString(R.string.txt_way_to_pickup)
        // The quantity field carries a drawable resource id here, not a count.
        waitForRider.quantity = R.drawable.img_on_the_way_to_pickup
        orderSteps.add(waitForRider)
        // The whole content is replaced, so a full refresh is used rather than item-level
        // notifications.
        notifyDataSetChanged()
    }

    private fun addDestinationStep() {
        orderSteps.clear()
        val waitForRider = ParcelQuantityState()
        waitForRider.label = mContext.getString(R.string.txt_about_to_destination)
        waitForRider.quantity = R.drawable.img_about_to_destination
        orderSteps.add(waitForRider)
        notifyDataSetChanged()
    }

    private fun addDeliveryStep() {
        orderSteps.clear()
        val waitForRider = ParcelQuantityState()
        waitForRider.label = mContext.getString(R.string.txt_way_to_delivery_location)
        waitForRider.quantity = R.drawable.img_parcel_on_the_way
        orderSteps.add(waitForRider)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (orderSteps[position] is ParcelLabelState) completedViewType
        else currentViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderStepTextHolder) {
            // The flag is true only for the final position; with the single step these methods
            // build, position 0 is the last one.
            holder.bind(orderSteps[position], position == orderSteps.size - 1)
        } else (holder as OrderStepIllustrationHolder).bind(orderSteps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == completedViewType) {
            val view: View = layoutInflater.inflate(R.layout.item_parcel_order_step_completed, parent, false)
            OrderStepTextHolder(view)
        } else {
            val view: View = layoutInflater.inflate(R.layout.item_parcel_order_step_current, parent, false)
            OrderStepIllustrationHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return orderSteps.size
    }
}
