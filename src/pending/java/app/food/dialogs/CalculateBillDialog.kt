package app.food.dialogs

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import food.model.CalculateBillEntity

/**
 * Placeholder of the checkout's bill-details sheet, which is not built yet: it only lets the
 * checkout name it. Showing it fails.
 */
class CalculateBillDialog(context: Context) : BottomSheetDialog(context) {

    init {
        throw UnsupportedOperationException("not built yet")
    }

    fun showBill(calculateBillEntity: CalculateBillEntity, promoCode: String) {}
}
