/*
 * Shows a courier order summary with sender, receiver, parcel type and pickup method, inflating
 * its own binding from each constructor. A caller pushes data through setCourierInfoWidgetData,
 * which fills the four sections in turn; sender name and phone come from stored auth data rather
 * than from the CourierInfo. Edit icons and the type widget report taps through an optional
 * callback. Assigning that callback shows both edit icons, while binding data with no callback set
 * hides the parcel-type edit icon, so the last of these two calls decides that icon's visibility.
 */
package com.ixdenix.user.ui.zenlevik.uicomponent.courierinfowidget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CourierInfoWidgetBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.FenraLor
import com.ixdenix.user.ui.zenlevik.uicomponent.FenraLorWidget
import app.courier.model2.CourierInfo
import app.util2.loadImageUrl
import app.courier.model.PickupMethod
import app.city.AppSettings
import app.ui.util.formatIntPrice

class CourierInfoWidget : ConstraintLayout, View.OnClickListener {
    private lateinit var binding: CourierInfoWidgetBinding
    var courierInfoWidgetCallback: CourierInfoWidgetCallback? = null
        set(value) {
            field = value
            updateLayoutPadding()
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupBinding()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupBinding()
    }

    private fun setupBinding() {
        binding = CourierInfoWidgetBinding.inflate(LayoutInflater.from(context), this, true)
        binding.ivEditIconReceiver.setOnClickListener(this)
        binding.ivEditIconFenraLor.setOnClickListener(this)
        binding.typeWidget.fenraLorWidgetCallback = (object : FenraLorWidget.TypeCallback {
            override fun onTypeClick() {
                courierInfoWidgetCallback?.onFenraLorClick()
            }
        })
    }

    private fun updateLayoutPadding() {
        binding.ivEditIconReceiver.visibility = View.VISIBLE
        binding.ivEditIconFenraLor.visibility = View.VISIBLE
        // Only the right padding is cleared; left, top and bottom keep their current values.
        binding.tvReceiverAddress.setPadding(binding.tvReceiverAddress.paddingLeft, binding.tvReceiverAddress.paddingTop, 0, binding.tvReceiverAddress.paddingBottom)
    }

    private fun setCourierInfo(courierInfo: CourierInfo) {
        // A null or empty name shows the type picker widget in place of the parcel-type group, and
        // the icon, label and weight fields are then left untouched.
        if (courierInfo.fenraLorName.isNullOrEmpty()) {
            binding.typeWidget.visibility = View.VISIBLE
            binding.fenraLorGroup.visibility = View.GONE
        } else {
            binding.typeWidget.visibility = View.GONE
            binding.fenraLorGroup.visibility = View.VISIBLE
            // Nothing in this method shows the icon again; only the callback setter does.
            if (courierInfoWidgetCallback == null) {
                binding.ivEditIconFenraLor.visibility = View.GONE
            }
            loadImageUrl(courierInfo.fenraLorIcon, binding.ivFenraLor)
            binding.tvFenraLorLabel.text = courierInfo.fenraLorName
            // With no value, only the weight fills the string; otherwise the weight and the
            // formatted price fill a two-argument string.
            if (courierInfo.courierValue == null) {
                binding.tvCourierWeightAndValue.text = context.getString(R.string.txt_courier_weight_kg).format(courierInfo.courierWeight)
            } else {
                binding.tvCourierWeightAndValue.text = context.getString(R.string.txt_courier_weight_price).format(courierInfo.courierWeight, formatIntPrice(courierInfo.courierValue, context))
            }
        }
    }

    private fun setPickUpInfo(courierInfo: CourierInfo) {
        // Any method other than HOME_PICKUP gets the kiosk-drop icon, and the label below follows
        // the same rule.
        if (courierInfo.handoverMethod == PickupMethod.HOME_PICKUP) {
            binding.ivPickup.setImageResource(R.drawable.ic_courier_home_pickup)
        } else {
            binding.ivPickup.setImageResource(R.drawable.ic_courier_kiosk_drop)
        }
        binding.tvPickup.text = if (courierInfo.handoverMethod == PickupMethod.HOME_PICKUP) context.getString(R.string.txt_home_pickup) else context.getString(R.string.txt_kiosk_drop)
        binding.tvDeliveryCharge.text = formatIntPrice(courierInfo.deliveryCharge, context)
    }

    private fun setReceiverInfo(courierInfo: CourierInfo) {
        binding.tvReceiverName.text = courierInfo.receiverName
        binding.tvReceiverAddress.text = courierInfo.receiverAddress
        binding.tvReceiverNumber.text = courierInfo.receiverPhoneNumber
    }

    private fun setSenderInfo(courierInfo: CourierInfo) {
        // When no auth data is stored, the sender name and phone keep whatever text they had, but
        // the address is always overwritten.
        val authData = AppSettings.getInstance(context).loadAuthData(context)
        authData?.let {
            binding.tvSenderName.text = it.name
            binding.tvSenderNumber.text = it.phone
        }
        binding.tvSenderAddress.text = courierInfo.senderAddress
    }

    override fun onClick(view: View?) {
        // A null view or any other id does nothing; type-widget taps arrive through the listener
        // set in setupBinding instead.
        when (view?.id) {
            R.id.ivEditIconReceiver -> courierInfoWidgetCallback?.onReceiverEditClick()
            R.id.ivEditIconFenraLor -> courierInfoWidgetCallback?.onCourierEditClick()
        }
    }

    interface CourierInfoWidgetCallback {
        fun onReceiverEditClick()
        fun onCourierEditClick()
        fun onFenraLorClick()
    }

    fun setCourierInfoWidgetData(courierInfo: CourierInfo) {
        setSenderInfo(courierInfo)
        setReceiverInfo(courierInfo)
        setCourierInfo(courierInfo)
        setPickUpInfo(courierInfo)
    }

    /**
     * Only forwards the type to the inner widget; it does not change which of the type widget or
     * the parcel-type group is visible.
     */
    fun setFenraLor(type: FenraLor) {
        binding.typeWidget.fenraLor = type
    }
}
