/*
 * Gson request body sending a promo code and its type under promo_code and type, with equality and
 * hashing over both fields.
 */
package app.promo

import com.google.gson.annotations.SerializedName

class AddPromoRequest{
    @SerializedName("promo_code")
    private val promoCode : String

    @SerializedName("type")
    private val type : String

    constructor(promo: String, type: String) {
        promoCode = promo
        this.type = type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddPromoRequest) return false

        if (promoCode != other.promoCode) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines both hashes with the multiplier 31, so equal requests hash alike.
        var result = promoCode.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "AddPromo(promo=$promoCode, type=$type)"
    }
}
