/*
 * Bottom sheet that confirms a placed food order and can also offer to save or update the delivery
 * address. The binding is created with the dialog; showOrderPlaced sets the content, wires the
 * three click targets and expands the sheet. Every click reports to the optional
 * OrderActionListener and then dismisses, with the stored orderId passed to onTrackOrder.
 */
package app.food.dialogs

import android.content.Context
import android.view.View
import app.ui.binding.SaveAddressDialogBinding
import dialogs.LoadingDialog
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.R
import com.bumptech.glide.request.target.DrawableImageViewTarget

class OrderPlacedDialog(context: Context) : LoadingDialog(context), View.OnClickListener {

    /**
     * Inflated at construction, so showSaveAddress can fill views before the content is set.
     */
    private val binding: SaveAddressDialogBinding = SaveAddressDialogBinding.inflate(layoutInflater)

    private var actionListener: OrderActionListener? = null
    /**
     * Stays empty unless setOrderId is called, and onTrackOrder then receives an empty string.
     */
    private var orderId: String = ""

    fun setActionListener(actionListener: OrderActionListener) {
        this.actionListener = actionListener
    }

    fun setOrderId(orderId: String) {
        this.orderId = orderId
    }

    /**
     * Show order placed.
     *
     */
    fun showOrderPlaced() {

        setContentView(binding.root)
        setCancelable(false)

        bindListeners()
        configureBehavior()

        val target = DrawableImageViewTarget(binding.bannerImage)
        // The raw animation is loaded by Glide into bannerImage through a DrawableImageViewTarget.
        Glide.with(context).load(R.raw.food_order_placed_animation).into(target)
        // This overwrites messageText, so showSaveAddress must run after showOrderPlaced for its
        // message to remain.
        binding.messageText.text = context.getString(R.string.food_order_placed_message)
    }

    // region Public

    fun showSaveAddress(address: String, additionalInfo: String, isUpdate: Boolean) {
        binding.messageText.text = context.getString(R.string.food_save_address_message)
        binding.deliveryInfoLayout.visibility = View.VISIBLE
        binding.deliveryAddressText.text = address
        binding.addressAdditionInfoText.text = additionalInfo
        // Empty additional info hides that line instead of showing a blank row.
        binding.addressAdditionInfoText.visibility =
                if (additionalInfo.isEmpty()) View.GONE else View.VISIBLE
        binding.addressSaveText.text = context.getString(
                if (isUpdate) R.string.text_update_this_address
                else R.string.text_save_this_address)
    }

    // endregion

    // region Click

    override fun onClick(v: View) {
        // A null listener skips the callback, but the dialog still dismisses.
        when (v.id) {
            binding.understoodButton.id -> actionListener?.onConfirm()
            binding.orderDetailsButton.id -> actionListener?.onTrackOrder(orderId)
            binding.addressSaveText.id -> actionListener?.onDismissed()
        }
        dismiss()
    }

    // endregion

    // region Private

    /**
     * Bind listeners.
     *
     */
    private fun bindListeners() {
        // All three views share this dialog as listener, and onClick tells them apart by view id.
        binding.understoodButton.setOnClickListener(this)
        binding.orderDetailsButton.setOnClickListener(this)
        binding.addressSaveText.setOnClickListener(this)
    }

    /**
     * Configure behavior.
     *
     */
    private fun configureBehavior() {
        behavior.peekHeight = AppUtils.getScreenHeight()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false

    }

    // endregion

    // region Listener

    interface OrderActionListener {

        fun onConfirm()

        fun onTrackOrder(orderId: String)

        fun onDismissed()
    }

    // endregion
}
