/*
 * Gson model of a default fund source, mapped to its JSON keys and Serializable so it can be put
 * into a Bundle or Intent. The account_no_masked key fills cardNoMasked.
 */
package app.atom.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AtomDefaultFundSource(

    @SerializedName("account_name")
    val accountName: String,

    @SerializedName("atom_id")
    val atomId: String,

    @SerializedName("channel_status")
    val channelStatus: Boolean,

    @SerializedName("icon")
    val icon: String,

    @SerializedName("recommended")
    val recommended: Boolean,

    @SerializedName("source_id")
    val sourceId: String,

    @SerializedName("source_type")
    val sourceType: String,

    @SerializedName("source_type_channel")
    val sourceTypeChannel: String,

    @SerializedName("account_no_masked")
    val cardNoMasked: String,

    @SerializedName("status")
    val status: String

): Serializable
