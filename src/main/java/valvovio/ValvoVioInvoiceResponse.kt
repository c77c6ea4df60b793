/*
 * Gson model that pairs the invoice data payload with a network code only this class can read.
 */
package valvovio

import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.google.gson.annotations.SerializedName

data class ValvoVioInvoiceResponse(@SerializedName("data")val valvoVioInvoiceData:ValvoVioInvoiceData,
                                   @SerializedName("network_code")private val networkCode: Int
)
