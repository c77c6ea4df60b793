package mitazo

import com.google.gson.annotations.SerializedName as c_2

/**
 * data is nullable, so readers must handle a response with no popup data.
 */
data class MitaZo(
    @c_2("data")
    var data: PopupData?
)
