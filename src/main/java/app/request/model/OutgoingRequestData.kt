/*
 * Top-level response for sent requests: the OutgoingData list under "data", its paging meta and a
 * network code. Two responses are equal only when their lists match item by item in order, their
 * meta matches and their codes match.
 */
package app.request.model

import com.google.gson.annotations.SerializedName

class OutgoingRequestData(
    @SerializedName("data")
    var requestData: List<OutgoingData>,
    @SerializedName("meta")
    var meta: OutgoingMeta
) {
    /**
     * Set only from the JSON key; it stays 0 when the key is absent.
     */
    @SerializedName("network_code")
    var networkCode: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutgoingRequestData) return false

        if (requestData != other.requestData) return false
        if (meta != other.meta) return false
        if (networkCode != other.networkCode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestData.hashCode()
        result = 31 * result + meta.hashCode()
        result = 31 * result + networkCode
        return result
    }

    override fun toString(): String {
        return "OutgoingRequestData(requestData=$requestData, meta=$meta, networkCode=$networkCode)"
    }


}
