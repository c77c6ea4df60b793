/*
 * Base holder shared by the payment rows. It looks up the common views by id once, and its bind
 * fills the icon, name, radio state, divider and fares, then wires row and radio taps to select.
 * Subclasses call super.bind first, then adjust the row with enable, disable, setGreyed,
 * setMessageColor and bindErrorMessage. enable and disable write isEnabled onto the PaymentMethod
 * model as well as onto the radio button. select turns a tap into one of three listener calls.
 */
package app.payment.holder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.payment.adapter.PaymentMethodAdapter.PaymentMethodListener
import app.ui.util.formatPrice
import app.extensions.getColorCompat
import app.extensions.getDrawableCompat
import app.ui.util.setCompoundDrawablesTint
import app.ui.util.strikethroughAll
import app.util2.isSingleActiveFlag
import app.util2.loadImageDefault
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.payment.model.PaymentMethod

abstract class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val context: Context
    /**
     * Each layout given to a subclass must contain all of these ids, since every lookup runs in
     * the constructor.
     */
    private val layoutPayment: ConstraintLayout = itemView.findViewById(R.id.layoutPaymentMethod)
    private val rbPayment: AppCompatRadioButton = itemView.findViewById(R.id.rbPaymentMethod)
    private val ivPaymentMethod: ImageView = itemView.findViewById(R.id.ivPaymentMethod)
    private val tvPaymentMethodName: TextView = itemView.findViewById(R.id.tvPaymentMethodName)
    private val tvActualFare: TextView = itemView.findViewById(R.id.tvActualFare)
    private val tvDiscountedFare: TextView = itemView.findViewById(R.id.tvDiscountedFare)
    private val vBorder: View = itemView.findViewById(R.id.vBorder)
    private val tvPaymentMethodMessage: TextView = itemView.findViewById(R.id.tvPaymentMethodMessage)

    val messageView: TextView
        get() = tvPaymentMethodMessage

    init {
        this.context = itemView.context
    }

    open fun bind(paymentMethod: PaymentMethod, balance: Double, itemCount: Int, listener: PaymentMethodListener) {

        loadImageDefault(paymentMethod.iconUrl, ivPaymentMethod, null, null,
            getDrawableCompat(context, paymentMethod.iconRes))

        tvPaymentMethodName.text = paymentMethod.name
        // The old listener is cleared before isChecked is set, so restoring the checked state of a
        // recycled row does not fire select for the previous method.
        rbPayment.setOnCheckedChangeListener(null)
        rbPayment.isChecked = paymentMethod.isSelected

        // The divider shows on every row but the last. With 3 items, positions 0 and 1 get it and
        // position 2 does not.
        vBorder.visibility = if (bindingAdapterPosition < (itemCount - 1)) View.VISIBLE else View.GONE

        updateMessage(paymentMethod)
        updateFares(paymentMethod)

        // Row taps do nothing while the method is enabled. They reach select only when it is
        // disabled, which is also when disable has turned off the radio button.
        layoutPayment.setOnClickListener {
            if (paymentMethod.isEnabled) {
                return@setOnClickListener
            }

            select(paymentMethod, listener)
        }

        // Only a change to checked calls select; unchecking is ignored.
        rbPayment.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                return@setOnCheckedChangeListener
            }

            select(paymentMethod, listener)
        }
    }

    private fun updateFares(method: PaymentMethod) {
        val actualFare = method.actualFare
        val discountedFare = method.discountedFare

        if (actualFare != null && discountedFare != null && discountedFare < actualFare) {
            tvActualFare.visibility = View.VISIBLE
            tvDiscountedFare.visibility = View.VISIBLE

            tvActualFare.text = formatPrice(actualFare, context, method.currency, false)
            tvDiscountedFare.text = formatPrice(discountedFare, context, method.currency, false)

            tvActualFare.strikethroughAll()
        } else {
            tvActualFare.visibility = View.GONE
            tvDiscountedFare.visibility = View.GONE
        }
    }

    private fun updateMessage(method: PaymentMethod) {
        tvPaymentMethodMessage.visibility = if (method.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvPaymentMethodMessage.text = method.message
    }

    /**
     * enable and disable change the shared PaymentMethod, and the row tap handler reads that
     * isEnabled value later.
     */
    fun disable(paymentMethod: PaymentMethod) {
        paymentMethod.isEnabled = false

        rbPayment.isEnabled = false

        tvPaymentMethodMessage.visibility = View.GONE
    }

    fun enable(paymentMethod: PaymentMethod) {
        paymentMethod.isEnabled = true

        rbPayment.isEnabled = true

        tvPaymentMethodMessage.visibility = if (paymentMethod.message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Selecting the method that is already selected only notifies onMethodSelected. Selecting
     * another either goes to the link or reports the row position.
     */
    fun select(paymentMethod: PaymentMethod, listener: PaymentMethodListener) {
        if (paymentMethod.isSelected) {
            listener.onMethodSelected(paymentMethod)

            return
        }

        // The radio is set back to unchecked, and because the checked listener ignores unchecking,
        // this does not call select again.
        if (paymentMethod.paymentType == "PAY_LATER"
            && isSingleActiveFlag(paymentMethod.isLocked, paymentMethod.isSuspended, paymentMethod.isBlocked)) {

            rbPayment.isChecked = false

            listener.onLinkClicked()

            return
        }

        // Any other unselected method reports its position and leaves the selection change to the
        // listener.
        listener.onMethodPositionChanged(bindingAdapterPosition)
    }

    /**
     * Uses the same color resource for both the text color and the compound drawable tint.
     */
    fun setMessageColor(@ColorRes color: Int) {
        tvPaymentMethodMessage.setTextColor(getColorCompat(context, color))
        tvPaymentMethodMessage.setCompoundDrawablesTint(color)
    }

    fun setGreyed(paymentMethod: PaymentMethod) {
        tvPaymentMethodName.setTextColor(getColorCompat(context, R.color.text_color_grey))

        // Reloads the icon with the grey color passed as the extra argument.
        loadImageDefault(paymentMethod.iconUrl, ivPaymentMethod, null, null,
            getDrawableCompat(context, paymentMethod.iconRes), R.color.text_color_grey)
    }

    /**
     * Shows the given error view only when errorMessage is non-empty, and writes the text either
     * way.
     */
    fun bindErrorMessage(tvPaymentMethodErrorMessage: TextView, paymentMethod: PaymentMethod) {
        tvPaymentMethodErrorMessage.visibility =
            if (paymentMethod.errorMessage.isNullOrEmpty()) View.GONE else View.VISIBLE
        tvPaymentMethodErrorMessage.text = paymentMethod.errorMessage
    }

}
