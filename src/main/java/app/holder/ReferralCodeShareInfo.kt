/*
 * Data class holding a referral code, its integer refer type and a message.
 */
package app.holder

data class ReferralCodeShareInfo(
    val code: String,
    val referType: Int,
    val message: String
)
