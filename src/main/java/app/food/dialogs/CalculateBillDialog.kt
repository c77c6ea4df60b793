/*
 * Bottom sheet that shows a food bill's price breakdown; showBill builds the content, opens the
 * sheet fully expanded, and either close control dismisses it.
 */
package app.food.dialogs

import android.content.Context
import android.view.View
import app.city.AppSettings
import app.ui.binding.FoodOrderReceiptBinding
import dialogs.LoadingDialog
import app.util2.AppUtils
import cart.CartManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixdenix.user.ui.food.common.FoodPriceBreakDownWidget
import food.model.CalculateBillEntity
import food.receipt.FoodBillReceiptModel

class CalculateBillDialog(context: Context) : LoadingDialog(context) {

    fun showBill(calculateBillEntity: CalculateBillEntity, promoCode: String) {

        // A fresh binding is inflated on every call, so a repeated call replaces the earlier
        // content.
        val binding = FoodOrderReceiptBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setCancelable(false)
        // A peek height equal to the screen height, together with the expanded state and
        // isHideable false, opens the sheet fully and stops it from being swiped away;
        // setCancelable(false) also blocks back and outside taps.
        behavior.peekHeight = AppUtils.getScreenHeight()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isHideable = false

        // VAT is read from the CartManager singleton, so the cart must already hold restaurant
        // info when this runs.
        binding.widgetPriceBreakDown.showBillReceipt(
                FoodBillReceiptModel.fromFoodBill(
                        calculateBillEntity.foodBill,
                        CartManager.getInstance()
                                .restaurantInfo.vat,
                        0.0,
                        AppSettings.getInstance(context).currencySymbol,
                        promoCode
                ), "checkout"
        )

        binding.ivClose.setOnClickListener { dismiss() }
        binding.btnUnderstood.setOnClickListener { dismiss() }

    }

}
