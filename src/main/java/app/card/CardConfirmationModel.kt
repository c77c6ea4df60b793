/*
 * Holds the details shown when confirming a card payment, and can be passed between components
 * because it is Serializable. The three formatted properties build a display string from their
 * Long amounts through formatTakaDecimal each time they are read, so nothing is cached.
 */
package app.card

import app.extensions.formatTakaDecimal
import java.io.Serializable

data class CardConfirmationModel(val invoiceId: String,
                                 val cardLogoUrl: String,
                                 val cardName:String,
                                 val source:String,
                                 val type:String,
                                 val depositAmount:Long,
                                 val fee:Long,
                                 val totalAmount:Long,
                                 val cardLength:Int,
                                 val cvcLength:Int) : Serializable {

    val formattedDepositAmount: String
        get() = depositAmount.formatTakaDecimal()

    val formattedFee: String
        get() = fee.formatTakaDecimal()

    val formattedTotalAmount: String
        get() = totalAmount.formatTakaDecimal()
}
