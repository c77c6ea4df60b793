/*
 * Add-money limits: a top-level minimum and maximum plus nested BEFTN, card and MFS groups, with
 * findLimit choosing which one applies.
 */
package payment5

import com.google.gson.annotations.SerializedName

class AddMoneyLimits : TransactionLimit() {
    @SerializedName("beftn")
    private var beftn: AddMoneyBeftn? = null

    @SerializedName("card")
    private var card: AddMoneyCard? = null

    @SerializedName("mfs")
    var mfs: AddMoneyMfs? = null
        private set

    /**
     * Unknown source types, and bank with any subtype other than beftn, fall back to this object,
     * so ("bank", null) returns this; card returns null when that group is absent.
     */
    fun findLimit(sourceType: String, subType: String?): TransactionLimit? {
        return when (sourceType) {
            "mfs" -> if (subType == "nagad") mfs!!.nagad else mfs
            "bank" -> if (subType == "beftn") beftn else this
            "card" -> card
            else -> this
        }
    }
}
