package app.zenlevik

import com.google.gson.annotations.SerializedName

/**
 * One page of the intercity order history, with the total count over all pages (key
 * "pagination" guessed).
 */
data class ZenleVikPromoCodes(
    @SerializedName("data")
    var histories: ArrayList<ZenleVikHistory>,
    @SerializedName("pagination")
    var pagination: ZenleVikPagination
)
