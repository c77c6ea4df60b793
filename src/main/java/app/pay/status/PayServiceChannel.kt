/*
 * One channel of a pay service, parsed by Gson; providers may be null, so callers must handle a
 * missing list.
 */
package app.pay.status

import com.melralio.usersdk.ui.core.home.model.PayServiceProvider
import com.google.gson.annotations.SerializedName

data class PayServiceChannel(
    @SerializedName("active") val active: Boolean,
    @SerializedName("code") val code: String,
    @SerializedName("name") val name: String,
    @SerializedName("providers") val providers: ArrayList<PayServiceProvider>?
) {
    companion object
}
