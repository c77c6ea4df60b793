/*
 * Gson model whose data field holds one optional Quotation.
 */
package app.zenlevik

import com.ixdenix.user.entities.zenlevik.Quotation
import com.google.gson.annotations.SerializedName

data class QuotationData(

        @SerializedName("data")
        val quotation: Quotation?
)
