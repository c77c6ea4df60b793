/*
 * Data class carrying an order id and an owner type, both non-null strings.
 */
package app.holder

data class OnOpenParcelReceiverPayment(
    val orderId: String,
    val ownerType: String
)
