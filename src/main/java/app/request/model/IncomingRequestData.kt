/*
 * Top-level response for received requests: the IncomingData list under "data", its paging meta
 * and a network code. Equality delegates to List and IncomingMeta equality, so two responses match
 * only if every item matches in the same order.
 */
package app.request.model

import com.google.gson.annotations.SerializedName

class IncomingRequestData(
    @SerializedName("data")
    var requestData: List<IncomingData>,
    @SerializedName("meta")
    var meta: IncomingMeta
) {
    /**
     * Not a constructor parameter, so it stays 0 when the JSON has no network_code.
     */
    @SerializedName("network_code")
    var networkCode: Int = 0

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is IncomingRequestData) return false

        if (requestData != o.requestData) return false
        if (meta != o.meta) return false
        if (networkCode != o.networkCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestData.hashCode()
        result = 31 * result + meta.hashCode()
        result = 31 * result + networkCode
        return result
    }

    override fun toString(): String {
        return "IncomingRequestData(requestData=$requestData, meta=$meta, networkCode=$networkCode)"
    }


}
