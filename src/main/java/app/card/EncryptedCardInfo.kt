/*
 * Gson-mapped body that carries the card details as the single string card_info, plus
 * account_name, invoice_id and type.
 */
package app.card

import com.google.gson.annotations.SerializedName

data class EncryptedCardInfo(@SerializedName("account_name") val accountName:String,
                             @SerializedName("card_info") val cardInfo: String,
                             @SerializedName("invoice_id") val invoiceId:String,
                             @SerializedName("type") val type:String)
