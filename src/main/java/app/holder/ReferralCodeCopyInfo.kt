/*
 * Data class pairing a referral code with its integer refer type.
 */
package app.holder

data class ReferralCodeCopyInfo(
    val code: String,
    val referType: Int
)
