/*
 * Gson model of a payment funding source. It is Serializable so it can be stored as a Bundle or
 * Intent extra.
 */
package payment2

import app.extensions.PayUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FundSource(
    @SerializedName("account_name") var accountName: String,
    @SerializedName("atom_id") var atomId: String,
    @SerializedName("account_no_masked") var accountNoMasked: String,
    @SerializedName("bank_name")  var bankName: String,
    @SerializedName("card_verification_status") var cardVerificationStatus: String,
    @SerializedName("icon")  var icon: String,
    @SerializedName("recommended")   var recommended: Boolean,
    @SerializedName("source_id") var sourceId: String,
    @SerializedName("source_type") var sourceType: String,
    @SerializedName("source_type_channel") var sourceTypeChannel: String,
    @SerializedName("status")  var status: String,

    @SerializedName("channel_status")  var channelStatus: Boolean,
    @SerializedName("mfs_name")    var mfsName: String,
    @SerializedName("account_no")  var mfsAccountNumber: String
    ) : Serializable {

    /**
     * Computed through PayUtils.getCardIcon on each read and has no backing field, so it is not
     * part of the serialized state.
     */
    val sourceTypeChannelCode: Int
        get() = PayUtils.getCardIcon(sourceTypeChannel)

    /**
     * Exact, case-sensitive matches on sourceType; any other value makes both isBank and isMfs
     * false.
     */
    val isBank: Boolean
        get() = sourceType == "bank"
    val isMfs: Boolean
        get() = sourceType == "mfs"

}
