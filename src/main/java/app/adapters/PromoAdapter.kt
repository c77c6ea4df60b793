/*
 * Lists ride promo codes as RidesPromoItemBinding rows and tracks at most one selected row by
 * index. The constructor may preselect a row from the passed RidesSelectedPromoInfo. After that,
 * the selection moves only through setSelectedPosition, which redraws the old and new rows. Taps
 * on the card, on the apply label or a user press on the radio button never change the selection
 * here. Each posts an ItemCountInfo with the row's adapter position on the default EventBus, and
 * the receiver can look up the promo with getPromo.
 */
package app.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.holder.ItemCountInfo
import app.promo.model.AppliedRidesAvailableCode
import app.ui.binding.RidesPromoItemBinding
import app.ui.util.centsToAmount
import app.ui.util.formatPrice
import app.ui.util.setDrawableColor
import app.ui.util.styleUnderlineAndBold
import app.util2.DateUtils
import app.util2.localizeVehicleName
import com.ixdenix.user.R
import com.ixdenix.user.ui.rides.promo.model.RidesSelectedPromoInfo
import org.greenrobot.eventbus.EventBus

class PromoAdapter(
    context: Context, private val promos: ArrayList<AppliedRidesAvailableCode>,
    info: RidesSelectedPromoInfo?
) : RecyclerView.Adapter<PromoAdapter.PromoViewHolder>() {

    private val noSelectedPosition = -1
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private var selectedPosition = noSelectedPosition

    init {
        // Preselect the promo that matches the currently selected one
        info?.let {
            // A promo matches only if its code equals the selected code case-sensitively, its
            // intercity flag is the same, and the selected rideType is non-null and equal to the
            // promo's. The first match wins. A null info, a null rideType or no match leaves the
            // selection at -1, so no radio button starts checked.
            for (i in 0 until promos.size) {
                val promo = promos[i]
                if (it.promoCode.equals(promos[i].code, ignoreCase = false)) {
                    if (promo.isIntercityPromo == it.isIntercityPromo && it.rideType != null && promo.rideType == it.rideType) {
                        selectedPosition = i
                        break
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoViewHolder {
        val binding = RidesPromoItemBinding.inflate(inflater, parent, false)
        return PromoViewHolder(binding)
    }

    /**
     * Both the previous and the new row are notified, so the old radio button is rebound unchecked
     * and the new one checked. The previous row is skipped when nothing was selected.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        var previousSelectedPosition = this.selectedPosition
        this.selectedPosition = selectedPosition

        if (previousSelectedPosition != noSelectedPosition) {
            notifyItemChanged(previousSelectedPosition)
        }

        notifyItemChanged(selectedPosition)
    }

    fun getPromo(position: Int): AppliedRidesAvailableCode {
        return promos[position]
    }

    override fun getItemCount(): Int {
        return promos.size
    }

    override fun onBindViewHolder(holder: PromoViewHolder, position: Int) {
        val promo = promos[position]
        holder.bind(promo, position == selectedPosition)
    }

    inner class PromoViewHolder(private val binding: RidesPromoItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener(this::onCardClick)
            binding.rbPromo.setOnCheckedChangeListener(this::onCheckedChanged)
            binding.tvApplyPromo.setOnClickListener(this::onActionClick)
        }

        private fun onCheckedChanged(
            compoundButton: CompoundButton,
            isChecked: Boolean
        ) {
            // bind sets rbPromo.isChecked, which also fires this listener. Requiring isPressed
            // keeps those programmatic changes from posting an event, so only a user touch that
            // checks the button does.
            if (isChecked && compoundButton.isPressed) {
                EventBus.getDefault().post(ItemCountInfo(bindingAdapterPosition))
            }
        }

        private fun getServiceTypeLabel(promoCodeType: String, isIntercityPromo: Boolean): String {
            val serviceTypeLabel = localizeVehicleName(itemView.context, promoCodeType)
            return if (isIntercityPromo) "$serviceTypeLabel Intercity" else serviceTypeLabel
        }

        private fun getServiceColor(promoCodeType: String, isIntercityPromo: Boolean): Int {
            // Only the types "bike" and "auto" get colorBikeIntercity or colorRidesService. Every
            // other type, including unknown ones, gets the car colours. In both branches the
            // intercity flag picks the variant.
            return if (promoCodeType == "bike" || promoCodeType == "auto") {
                ContextCompat.getColor(
                    itemView.context,
                    if (isIntercityPromo) R.color.colorBikeIntercity else R.color.colorRidesService
                )
            } else {
                ContextCompat.getColor(
                    itemView.context,
                    if (isIntercityPromo) R.color.colorCarIntercity else R.color.colorCarsService
                )
            }
        }

        fun bind(
            promo: AppliedRidesAvailableCode,
            isSelected: Boolean
        ) {
            with(binding) {

                rbPromo.text = promo.code
                tvPromo.text = promo.code
                tvDescription.text = promo.description
                val expireTime = "Valid till " + DateUtils.formatFullDate(promo.expiresAt)
                tvExpireTime.text = expireTime
                rbPromo.isChecked = isSelected
                // A null or empty tag hides the label, so a reused row never shows a tag left from
                // another promo.
                if (promo.tag.isNullOrEmpty()) {
                    tvTag.visibility = View.GONE
                } else {
                    tvTag.visibility = View.VISIBLE
                    tvTag.text = promo.tag
                }

                // The discounted fare line appears only when both cent amounts are non-null and
                // the discounted one is above zero; a discount of 0 hides it. For a fare of 25000
                // cents and a discounted fare of 20000 cents, each goes through centsToAmount and
                // formatPrice. The text then reads "Discounted fare", the fare, then the discount.
                // The two price substrings are passed to styleUnderlineAndBold in black.
                if (promo.discountedFareInCent != null && promo.fareInCent != null) {
                    if (promo.discountedFareInCent!! > 0) {
                        tvDiscountedFare.visibility = View.VISIBLE
                        val discount = formatPrice(
                            centsToAmount(
                                promo.discountedFareInCent ?: 0
                            ), itemView.context
                        )
                        val fare =
                            formatPrice(centsToAmount(promo.fareInCent ?: 0), itemView.context)
                        val discountedFare = "Discounted fare $fare $discount"
                        tvDiscountedFare.text = discountedFare

                        tvDiscountedFare.styleUnderlineAndBold(
                            discountedFare, fare,
                            discount, color = Color.parseColor("#000000")
                        )
                    } else tvDiscountedFare.visibility = View.GONE
                } else tvDiscountedFare.visibility = View.GONE

                // isApplied switches between two layouts. An applied promo shows the radio button
                // and hides the plain code label, apply label and separator. An unapplied one
                // shows those three and hides the radio button.
                tvApplyPromo.visibility =
                    if (promo.isApplied)
                        View.GONE
                    else
                        View.VISIBLE

                vSeparator.visibility =
                    if (promo.isApplied)
                        View.GONE
                    else
                        View.VISIBLE

                rbPromo.visibility =
                    if (promo.isApplied)
                        View.VISIBLE
                    else
                        View.GONE

                tvPromo.visibility =
                    if (promo.isApplied)
                        View.GONE
                    else
                        View.VISIBLE

                tvServiceType.text = getServiceTypeLabel(
                    promo.promoCodeType,
                    promo.isIntercityPromo
                )


                // The service badge background is recoloured on every bind because rows are reused
                // for promos of different types.
                val drawable = tvServiceType.background
                drawable.setDrawableColor(
                    getServiceColor(promo.promoCodeType, promo.isIntercityPromo)
                )
            }
        }

        /**
         * Posts the same event as the apply label and a pressed radio button, so the receiver
         * cannot tell which part of the row was tapped.
         */
        private fun onCardClick(view: View) {
            EventBus.getDefault().post(ItemCountInfo(bindingAdapterPosition))
        }

        private fun onActionClick(view: View) {
            EventBus.getDefault().post(ItemCountInfo(bindingAdapterPosition))
        }
    }
}
