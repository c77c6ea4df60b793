/*
 * Builds and shows the alert dialogs for food ordering: an item-removal confirmation, minimum and
 * maximum order warnings, a bare dialog and a plain message dialog. onCreate must run first,
 * because it fills the cart manager and currency symbol that the order warnings read. Each custom
 * dialog is configured on an AlertDialogBuilder and handed to DialogManager. Button and dismiss
 * events go to small listener classes, which forward the outcome to a FoodMenuItem or an
 * OnCompleteListener.
 */
package com.ixdenix.user.ui.food

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.ixdenix.user.R
import com.ixdenix.user.settings.AppSettings
import com.ixdenix.user.ui.base.BaseActivity
import com.ixdenix.user.ui.food.cartmanager.CartManager
import com.ixdenix.user.ui.food.listeners.FoodMenuItem
import com.ixdenix.user.ui.food.listeners.OnCompleteListener
import com.ixdenix.user.utils.dialog.AlertDialogBuilder
import com.ixdenix.user.utils.dialog.DialogManager

abstract class FoodMenuAlertDialogActivity : BaseActivity() {

    /**
     * Set in onCreate, and the order warnings read orderLimits from it, so it must not be used
     * before onCreate has run.
     */
    protected lateinit var cartManager: CartManager

    /**
     * Read once from AppSettings in onCreate and placed in front of the amounts in the order
     * warnings.
     */
    private lateinit var currencySymbol: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartManager = CartManager.getInstance()
        val settings = AppSettings.getInstance(this)
        currencySymbol = settings.currencySymbol
    }

    /**
     * Asks whether to remove the item named menuName. Confirm reports true to menuItem, while both
     * cancel and dismiss report false; if menuItem is null, all three do nothing.
     */
    protected fun showRemoveItemDialog(menuItem: FoodMenuItem?, menuName: String) {
        val warning = String.format(getString(R.string.warning_remove_menu_item), menuName)

        val spanString = SpannableString(warning)
        // The spans cover the first occurrence of menuName in the formatted text; e.g. for a
        // warning reading "Remove Pizza?" with menuName "Pizza", index is 7 and the span runs from
        // 7 to 12.
        val index = warning.indexOf(menuName)
        // Both spans cover the same range, so the name shows bold and black; INCLUSIVE_INCLUSIVE
        // makes text inserted at either edge take the same styling.
        spanString.setSpan(StyleSpan(Typeface.BOLD), index, index + menuName.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        spanString.setSpan(
            ForegroundColorSpan(Color.BLACK),
            index,
            index + menuName.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )

        val builder = AlertDialogBuilder(202).apply {
            setDialogType(1)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setIcon(R.drawable.food_remove_item)
            setTitle(getString(R.string.remove_item__))
            setSpannableMessage(spanString)
            setPositiveButtonText(getString(R.string.food_item_remove_item))
            setNegativeButtonText(getString(R.string.cancel))
            setOnDismissListener(RemoveItemDismissListener(menuItem))
            setPositiveListener(RemoveItemConfirmListener(menuItem))
            setNegativeListener(RemoveItemCancelListener(menuItem))
        }

        DialogManager.getInstance().show(builder, supportFragmentManager)
    }

    protected fun showMinOrderWarning() {
        // Converted to text once, so the title and the message show the same value.
        val minOrderAmount = cartManager.orderLimits.minOrderAmount.toString()

        val builder = AlertDialogBuilder(203).apply {
            setDialogType(1)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setIcon(R.drawable.food_order_more_than)
            // The title gets the symbol and amount joined into one argument, e.g. "$" and 10 give
            // "$10", while the message format takes them as two separate arguments.
            setTitle(String.format(getString(R.string.order_more_than), currencySymbol + minOrderAmount))
            setMessage(String.format(getString(R.string.food_min_order_info), currencySymbol, minOrderAmount))
            setPositiveButtonText(getString(R.string.ok_i_understand))
            setOnDismissListener(MinOrderAckListener)
        }

        DialogManager.getInstance().show(builder, supportFragmentManager)
    }

    protected fun showMaxOrderWarning() {
        // Shows the same dialog with no completion callback; MaxOrderCompleteListener does nothing
        // when its listener is null.
        showMaxOrderWarningWithCallback(null)
    }

    protected fun showMaxOrderWarningWithCallback(listener: OnCompleteListener?) {
        val maxOrderAmount = cartManager.orderLimits.maxOrderAmount.toString()

        val builder = AlertDialogBuilder(203).apply {
            setDialogType(1)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setIcon(R.drawable.food_order_less_than)
            setTitle(String.format(getString(R.string.order_less_than), currencySymbol + maxOrderAmount))
            setMessage(String.format(getString(R.string.food_max_order_info), currencySymbol, maxOrderAmount))
            setPositiveButtonText(getString(R.string.ok_i_understand))
            setOnDismissListener(MaxOrderAckListener)
            // Only the positive button runs listener; dismissing goes to MaxOrderAckListener,
            // which does nothing.
            setPositiveListener(MaxOrderCompleteListener(listener))
        }

        DialogManager.getInstance().show(builder, supportFragmentManager)
    }

    /**
     * Shows a dialog that has only the non-cancelable settings; no title, message or buttons are
     * set here.
     */
    protected fun showDefaultDialog() {
        val builder = AlertDialogBuilder(206).apply {
            setDialogType(1)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        DialogManager.getInstance().show(builder, supportFragmentManager)
    }

    /**
     * Uses the platform AlertDialog instead of DialogManager. Its single OK button dismisses the
     * dialog and then calls dialogCompleteListener if that is non-null.
     */
    protected fun showMessageDialog(message: String?, dialogCompleteListener: OnCompleteListener?) {
        val builder = AlertDialog.Builder(this, R.style.AlertDialogTheme).apply {
            setCancelable(false)
            setTitle("")
            setMessage(message)
            setPositiveButton(R.string.food_ok, MessageDialogCompleteListener(dialogCompleteListener))
        }
        // show() both creates and displays the dialog, and the returned dialog is not kept.
        builder.show()
    }
}
