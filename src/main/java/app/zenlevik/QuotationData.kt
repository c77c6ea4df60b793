package app.zenlevik

import com.ixdenix.user.entities.zenlevik.Quotation
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps one quotation under data; the quotation itself may be null.
 */
data class QuotationData(

        @c_2("data")
        val quotation: Quotation?
)
