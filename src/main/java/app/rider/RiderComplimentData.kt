/*
 * Gson-filled container pairing one top compliment with the full compliment list. Both setters are
 * private. Equality delegates to RiderCompliment's equals and to list equality, which compares
 * elements in order.
 */
package app.rider

import com.google.gson.annotations.SerializedName

class RiderComplimentData {
    @SerializedName("top_compliment")
    var topCompliment: RiderCompliment? = null
        private set

    @SerializedName("compliments")
    var compliments: ArrayList<RiderCompliment>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RiderComplimentData) return false

        if (this.topCompliment != other.topCompliment) return false
        if (this.compliments != other.compliments) return false

        return true
    }

    override fun hashCode(): Int {
        // Both fields may be null. The nullable hashCode extension yields 0 for each such field
        // instead of throwing.
        var result = topCompliment.hashCode()
        result = 31 * result + compliments.hashCode()
        return result
    }

    override fun toString(): String {
        return "RiderComplimentDataEntity(riderTopCompliment=$topCompliment, riderCompliments=$compliments)"
    }
}
