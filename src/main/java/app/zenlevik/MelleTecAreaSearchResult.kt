/*
 * Gson model whose "data" array becomes a nullable list of MelleTecArea.
 */
package app.zenlevik

import com.google.gson.annotations.SerializedName
import com.ixdenix.user.entities.zenlevik.MelleTecArea

data class MelleTecAreaSearchResult(
    @SerializedName("data")
    val melleTecAreaList: ArrayList<MelleTecArea>?
)
