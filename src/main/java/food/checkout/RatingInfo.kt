package food.checkout

/**
 * What a rating sheet is about (the shop's name and id) and the rating and comment already given,
 * which the sheet restores. shopId is -1 while unknown.
 */
data class RatingInfo(
    var shopName: String? = null,
    var shopId: Int = -1,
    var rating: Int = 0,
    var comment: String? = null,
) {
    // The shop's picture and details line, which the rating panel's binding shows beside its name.
    var merchantImageUrl: String? = null
    var merchantDetails: String? = null
    // The ordered product a shop rating is for.
    var orderProductId: String? = null
}
