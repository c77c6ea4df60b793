/*
 * Builds a detached, data-bound view that shows one parcel's transit details, its progress steps
 * and its price. Construction binds the info, creates the step adapter and then runs
 * updateTransitInfo. Later calls to updateTransitInfo refresh the binding, the steps and the
 * prices together from the new info.
 */
package parcel

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.TransitInfoBinding
import app.ui.util.formatPrice
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.parcel.OnTransitInfo

class ParcelReceiverTracking(
    private val context: Context,
    private var onTransitInfo: OnTransitInfo
) : View.OnClickListener {
    /**
     * This is inflated with no parent and not attached, so the caller has to add binding.root to a
     * container itself.
     */
    val binding =
        DataBindingUtil.inflate<TransitInfoBinding>(
            LayoutInflater.from(context),
            R.layout.view_parcel_receiver_tracking,
            null,
            false
        )

    private var adapter: ParcelOrderStepsAdapter? = null

    init {
        binding.setTransitInfo(onTransitInfo)
        initRecyclerView()
    }

    private fun initRecyclerView() {
        adapter = ParcelOrderStepsAdapter(context)
        binding.itemsList.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualified reference is needed because inside apply a bare `adapter` would name
            // the RecyclerView's own property.
            adapter = this@ParcelReceiverTracking.adapter
            isNestedScrollingEnabled = false
        }
        updateTransitInfo(onTransitInfo)
        binding.containerLayout.setOnClickListener(this)
    }

    private fun setPrices(chargeableAmount: Double, amount: Double, currency: String) {
        // This is an exact Double comparison. With a charge of 100.0 and a payable amount of 80.0,
        // 100 is shown struck through above 80. With no breakdown, both values are 0.0, so only
        // the subtitle is shown.
        if (chargeableAmount == amount) {
            binding.titleText.visibility = View.GONE
            binding.subtitleText.text = formatPrice(amount, context, currency)
        } else {
            binding.titleText.visibility = View.VISIBLE
            // Assigning this flag replaces any other paint flags the title had.
            binding.titleText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            binding.titleText.text = formatPrice(chargeableAmount, context, currency)
            binding.subtitleText.text = formatPrice(amount, context, currency)
        }
    }

    fun updateTransitInfo(onTransitInfo: OnTransitInfo?) {
        // A null argument is ignored, and the previously stored info stays in use.
        if (onTransitInfo != null) {
            this.onTransitInfo = onTransitInfo
            binding.setTransitInfo(onTransitInfo)
            adapter?.setTransitInfo(onTransitInfo)

            val chargeableAmount = this.onTransitInfo.parcelBreakdown?.charge ?: 0.0
            val amount = this.onTransitInfo.parcelBreakdown?.payableCharge ?: 0.0

            setPrices(chargeableAmount, amount, this.onTransitInfo.getCurrencySymbol())
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.llContact) {
            // The context must be an Activity here, or the cast throws ClassCastException.
            AppUtils.dialPhone(onTransitInfo.parcelRider?.number, context as Activity)
        }
    }

}
