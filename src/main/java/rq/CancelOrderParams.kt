package rq

/**
 * What the cancel sheet collects for one shop order: the order and its merchant, the picked
 * reason's id and the reason text, which the request sends as its comment.
 */
data class CancelOrderParams(
    var orderId: String? = null,
    var merchantId: String? = null,
    var reasonId: Int = 0,
    var comment: String? = null,
)
