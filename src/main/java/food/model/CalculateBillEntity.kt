/*
 * Holds a bill calculation response that Gson fills from snake_case keys. It carries the computed
 * bill, promo text, flags for whether an image upload is required or already provided, an optional
 * pay-later promo code and a list of recommended menu items.
 */
package food.model

import com.google.gson.annotations.SerializedName

data class CalculateBillEntity (
        @SerializedName("promo_message") val promoMessage: String,
        @SerializedName("image_upload_required") val imageUploadRequired: Boolean,
        @SerializedName("image_provided") val imageProvided: Boolean,
        @SerializedName("bill") val foodBillEntity: FoodBillEntity,
        @SerializedName("pay_later_promo_code") val payLaterPromoCode: String?,
        @SerializedName("recommended_items") val recommendedList: ArrayList<RestaurantMenuItem>
) {
    // The screens read the bill and the upload flag under these names.
    val foodBill: FoodBillEntity get() = foodBillEntity
    val isImageUploadRequired: Boolean get() = imageUploadRequired
}
