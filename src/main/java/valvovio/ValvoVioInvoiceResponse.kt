package valvovio

import com.melralio.usersdk.ui.fundingsource.connectfundsource.connectmfs.nagad.nagadamount.model.ValvoVioInvoiceData
import com.google.gson.annotations.SerializedName as c_2

/**
 * networkCode is parsed but private, so callers read only the invoice data.
 */
data class ValvoVioInvoiceResponse(@c_2("data")val valvoVioInvoiceData:ValvoVioInvoiceData,
                                   @c_2("network_code")private val networkCode: Int
)
