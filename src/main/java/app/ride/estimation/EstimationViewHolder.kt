/*
 * Binds one estimation message row. It sizes and spaces the row from isOnRide, the item count and
 * the row's adapter position. It then picks text, icon and colours by a numeric message type and
 * wires a click to the matching listener callback. The constructor flags stay fixed for each
 * holder, while messageType, serviceCode and the listener arrive with each bind call. Every visual
 * choice goes through showMessage, which applies text, start icon, text colour, background tint
 * and arrow tint together.
 */
package app.ride.estimation

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.city.AppSettings
import app.order.bidding.RidesUtils
import ride.adapters.MessageAdapter
import app.ui.binding.RidesMessagesItemBinding
import app.ui.util.getColorCompat
import app.ui.util.setBackgroundTintRes
import app.ui.util.setImageTint
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication

class EstimationViewHolder(
    private val binding: RidesMessagesItemBinding,
    private val isOnRide: Boolean,
    private val itemCount: Int
) : RecyclerView.ViewHolder(binding.root) {
    private val context = binding.root.context


    fun bind(
        messageType: Int,
        serviceCode:Int,
        actionListener: MessageAdapter.MessageActionListener
    ) {


        // The arrow and the empty spacer appear only during a ride; off a ride they take no space.
        binding.messageArrow.visibility = if (isOnRide) View.VISIBLE else View.GONE
        binding.emptyView.visibility = if (isOnRide) View.VISIBLE else View.GONE

        // Modify margins according to OnRide & ItemPosition.
        val layoutParams = binding.root.layoutParams as RecyclerView.LayoutParams

        // Check if item has to match the parent or not
        layoutParams.width = if (!isOnRide || itemCount <= 1) {
            // Off a ride, or with a single message, the row fills the width; otherwise it wraps
            // its content.
            ConstraintLayout.LayoutParams.MATCH_PARENT
        } else {
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        }

        // Two spacing sizes: the wide one goes at the outer edges, the small one between
        // neighbouring rows during a ride.
        val margin = context.resources.getDimension(R.dimen.default_16dp).toInt()
        val smallMargin = context.resources.getDimension(R.dimen.default_5dp).toInt()

        // Worked case on a ride with itemCount 3: position 0 gets start 16dp and end 5dp, position
        // 1 gets 5dp on both sides, and position 2 gets start 5dp and end 16dp. With itemCount 1,
        // position 0 also equals itemCount - 1, but the first branch wins and gives 16dp on both
        // sides. Off a ride every margin is 0.
        when (bindingAdapterPosition) {
            0 -> {
                layoutParams.marginStart = if (!isOnRide) 0 else margin
                layoutParams.marginEnd = if (isOnRide && itemCount > 1) {
                    smallMargin
                } else if (isOnRide && itemCount == 1) {
                    margin
                } else {
                    0
                }
            }
            itemCount - 1 -> {
                layoutParams.marginStart = if (!isOnRide) 0 else smallMargin
                layoutParams.marginEnd = if (!isOnRide) 0 else margin
            }
            else -> {
                layoutParams.marginStart = if (!isOnRide) 0 else smallMargin
                layoutParams.marginEnd = if (!isOnRide) 0 else smallMargin
            }
        }

        // Settings are read once here, both for the insurance city and for the country check in
        // type 2. A type outside 1 to 8 calls no showMessage, so the row keeps whatever content it
        // already had.
        val appSettings = AppSettings.getInstance(context)
        // Message types: 1 insurance, 2 negative surge, 3 dynamic pickup fee,
        // 4-6 surge (general, pickup, destination), 7 inner city, 8 inter city
        when (messageType) {
            1 -> {
                val cityId = appSettings.currentCity.toInt()
                val userSession =
                    IxdenixApplication.getInstance().userSession
                val insuranceData = userSession.getCityInfo(cityId)
                // The text is null when there is no city info or no text for the language, which
                // leaves the message text empty.
                showMessage(
                    if (insuranceData == null) null else insuranceData.textFor(
                        insuranceData.getOngoing(),
                        AppUtils.getLanguageCode(context)
                    )?.getMsg(),
                    if (isOnRide) R.drawable.ic_insurance_estimation_message_on_ride else R.drawable.ic_insurance_estimation_message,
                    R.color.text_color_blue,
                    R.color.colorRidesEstimationBlueBg
                )
            }
            2 -> {
                // The vehicle word in the negative-surge text depends on serviceCode. It is cars
                // when RidesUtils.isCancelledStatus accepts the code, and rides for any other code
                // except 16. For 16 it is tuktuk when countryId is "2" and cng otherwise.
                val message = if (RidesUtils.isCancelledStatus(serviceCode)) {
                    context.getString(
                        R.string.rides_negative_surge_message_for,
                        context.getString(R.string.title_cars)
                    )
                } else if (serviceCode == 16){
                    context.getString(
                        R.string.rides_negative_surge_message_for,
                        context.getString(
                            if (appSettings.countryId == "2") R.string.title_tuktuk else R.string.title_cng
                        )
                    )
                }else {
                    context.getString(
                        R.string.rides_negative_surge_message_for,
                        context.getString(R.string.title_rides)
                    )
                }
                showMessage(
                    message,
                    R.drawable.ic_negative_surge_estimation_message,
                    R.color.color_text_green,
                    R.color.colorRidesEstimationGreenBg
                )
            }
            3 -> showMessage(

                context.getString(R.string.rides_dynamic_pickup_fee_message),
                R.drawable.ic_dynamic_pickup_estimation_message,
                R.color.colorOrange,
                R.color.colorRidesEstimationOrangeBg
            )
            // Types 4 to 6 share the icon and grey colours and differ only in the string: pickup
            // for 5, destination for 6, and the general one for 4.
            4, 5, 6 -> showMessage(
                context.getString(
                    when (messageType) {
                        5 -> R.string.surge_applied_for_pickup
                        6 -> R.string.surge_applied_for_destination
                        else -> R.string.surge_applied
                    }
                ), R.drawable.ic_surge_estimation_message, R.color.sub_text_color, R.color.text_color_grey
            )
            // Types 7 and 8 share the icon and orange colours; only the title string differs.
            7 -> {
                showMessage(

                context.getString(R.string.txt_inner_city_title),
                R.drawable.ic_inner_inter_city_message,
                R.color.colorOrange,
                R.color.colorRidesEstimationOrangeBg
                )
            }

            8 -> {

                showMessage(
                context.getString(R.string.txt_inter_city_title),
                R.drawable.ic_inner_inter_city_message,
                R.color.colorOrange,
                R.color.colorRidesEstimationOrangeBg
                )
            }

        }

        // The listener is replaced on every bind, so a recycled row reports its current type. Type
        // 3 triggers onRefresh rather than a message action, and types outside 1 to 8 do nothing.
        binding.messageLayout.setOnClickListener {
            when (messageType) {
                4,
                5,
                6 -> actionListener.onSurgeMessageClicked()

                7 -> actionListener.onInnerCityMessageClicked()

                8 -> actionListener.onInterCityMessageClicked()

                1 -> actionListener.onInsuranceMessageClicked()
                3 -> actionListener.onRefresh()
                2 -> actionListener.onNegativeSurgeMessageClicked()
            }
        }
    }

    private fun showMessage(
        message: String?,
        @DrawableRes icon: Int,
        @ColorRes textColor: Int,
        @ColorRes background: Int
    ) {
        binding.messageText.text = message
        binding.messageText.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        binding.messageText.setTextColor(context.getColorCompat(textColor))

        // Off a ride the background is always white, whatever tint the type asked for.
        val backgroundColor = if (isOnRide) background else R.color.colorWhite
        binding.messageLayout.setBackgroundTintRes(backgroundColor)

        // The arrow takes the text colour, so it matches the message even though it shows only
        // during a ride.
        binding.messageArrow.setImageTint(textColor)
    }
}
