/*
 * Turns a parcel's transit status into an ordered list of progress steps and shows them in a
 * RecyclerView. setTransitInfo picks a builder by status. Each builder clears the list, adds one
 * current step (a ParcelQuantityState with a label and a drawable), then adds completed
 * ParcelLabelState steps with formatted times, newest first, and finally calls
 * notifyDataSetChanged. getItemViewType maps each step's class to a view type, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder binds by holder class.
 */
package parcel

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.parcel.model2.OrderStep
import app.parcel.model2.ParcelLabelState
import app.parcel.model2.ParcelQuantityState
import app.util2.DateUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.parcel.OnTransitInfo
import app.parcel.steps.OrderStepIllustrationHolder
import app.parcel.steps.OrderStepTextHolder

class ParcelOrderStepsAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Steps in display order, with index 0 always being the current step after any builder has
     * run.
     */
    private val orderSteps: ArrayList<OrderStep> = ArrayList()

    /**
     * Used for ParcelLabelState rows, which get the text holder.
     */
    private val completedViewType = 0
    private val currentViewType = 1


    override fun getItemViewType(position: Int): Int {
        // Any step that is not a ParcelLabelState, such as the ParcelQuantityState, gets
        // currentViewType and the illustration layout.
        return if (orderSteps[position] is ParcelLabelState) {
            completedViewType
        } else currentViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is OrderStepTextHolder) {
            // The flag is true only for the final row. For example, a PICKED list has three items,
            // so only position 2 gets true.
            holder.bind(orderSteps[position], position == orderSteps.size - 1)
        } else {
            (holder as OrderStepIllustrationHolder).bind(orderSteps[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // This pairing of view type to holder class must stay in step with onBindViewHolder, which
        // casts every holder that is not a text holder to OrderStepIllustrationHolder.
        if (viewType == completedViewType) {
            holder = OrderStepTextHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_parcel_order_step_completed, parent, false))
        } else {
            holder = OrderStepIllustrationHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.item_parcel_order_step_current_receiver, parent, false))
        }
        return holder
    }

    override fun getItemCount(): Int = orderSteps.size

    fun setTransitInfo(onTransitInfo: OnTransitInfo) {
        // For a status matching none of these strings (case-sensitive), the list is left as it was
        // and no change is notified.
        when (onTransitInfo.parcelStatus) {
            "STARTED" -> addStartedSteps(onTransitInfo)
            "ACCEPTED" -> addAcceptedSteps(onTransitInfo)
            "PICKED" -> addPickedSteps(onTransitInfo)
        }
    }

    private fun addAcceptedSteps(onTransitInfo: OnTransitInfo) {
        // Clearing first makes repeated updates replace the steps instead of appending to them.
        orderSteps.clear()
        val currentState = ParcelQuantityState()
        currentState.label = mContext.getString(R.string.txt_way_to_pickup)
        // quantity holds a drawable resource id here, not a count.
        currentState.quantity = R.drawable.img_on_the_way_to_pickup
        orderSteps.add(currentState)

        val parentState1 = ParcelLabelState()
        parentState1.label = mContext.getString(R.string.txt_found_delivery_person)
        // The time is reformatted from "yyyy-MM-dd HH:mm:ss" to 12-hour form, and every '.' is
        // then removed, so a marker printed as "p.m." becomes "pm".
        parentState1.title =
            DateUtils.reformatDate(onTransitInfo.acceptedAt, "yyyy-MM-dd HH:mm:ss", "hh:mm a")
                .replace("\\.".toRegex(), "")
        orderSteps.add(parentState1)
        // The whole list was replaced, so a full refresh is notified.
        notifyDataSetChanged()
    }

    /**
     * The result is three rows: the current about-to-destination step, then picked-up at pickedAt,
     * then the delivery person found at acceptedAt.
     */
    private fun addPickedSteps(onTransitInfo: OnTransitInfo) {
        orderSteps.clear()
        val currentState = ParcelQuantityState()
        currentState.label = mContext.getString(R.string.txt_about_to_destination)
        currentState.quantity = R.drawable.img_about_to_destination
        orderSteps.add(currentState)

        val completed1 = ParcelLabelState()
        completed1.label = mContext.getString(R.string.txt_parcel_pickedup)
        completed1.title =
            DateUtils.reformatDate(onTransitInfo.pickedAt, "yyyy-MM-dd HH:mm:ss", "hh:mm a")
                .replace("\\.".toRegex(), "")
        orderSteps.add(completed1)

        val completed2 = ParcelLabelState()
        completed2.label = mContext.getString(R.string.txt_found_delivery_person)
        completed2.title =
            DateUtils.reformatDate(onTransitInfo.acceptedAt, "yyyy-MM-dd HH:mm:ss", "hh:mm a")
                .replace("\\.".toRegex(), "")
        orderSteps.add(completed2)
        notifyDataSetChanged()
    }

    private fun addStartedSteps(onTransitInfo: OnTransitInfo) {
        orderSteps.clear()
        val currentState = ParcelQuantityState()
        currentState.label = mContext.getString(R.string.txt_way_to_delivery_location)
        currentState.quantity = R.drawable.img_parcel_on_the_way
        orderSteps.add(currentState)

        val completed1 = ParcelLabelState()
        completed1.label = mContext.getString(R.string.txt_parcel_pickedup)
        // In this branch the picked-up row takes its time from startedAt.
        completed1.title =
            DateUtils.reformatDate(onTransitInfo.startedAt, "yyyy-MM-dd HH:mm:ss", "hh:mm a")
                .replace("\\.".toRegex(), "")
        orderSteps.add(completed1)

        val completed2 = ParcelLabelState()
        completed2.label = mContext.getString(R.string.txt_found_delivery_person)
        completed2.title =
            DateUtils.reformatDate(onTransitInfo.acceptedAt, "yyyy-MM-dd HH:mm:ss", "hh:mm a")
                .replace("\\.".toRegex(), "")
        orderSteps.add(completed2)

        notifyDataSetChanged()
    }
}
