/*
 * Holds one hint decoded by Gson, with each @SerializedName key such as key_type or form_config
 * mapped onto a property.
 */
package app.hint

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * formConfig is typed Any, so its runtime type is whatever Gson builds from the JSON value.
 */
data class Hint (

        @SerializedName("title")
        var title: String,

        @SerializedName("title_bn")
        var titleBn: String,

        @SerializedName("title_ne")
        var titleNe: String,

        @SerializedName("type")
        var type: String,

        @SerializedName("key_type")
        var key_type: String,

        @SerializedName("form_config")
        var formConfig: Any
): Serializable
