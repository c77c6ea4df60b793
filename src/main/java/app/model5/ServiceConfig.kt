/*
 * Describes one service entry from JSON: a type string, long and short LocalisedText names and a
 * ServiceIcon, as listed in RemoteServiceTileConfig.services.
 */
package app.model5

import com.ixdenix.user.entities.LocalisedText
import com.google.gson.annotations.SerializedName

data class ServiceConfig(
    @SerializedName("type") val type: String,
    @SerializedName("long_name") val longName: LocalisedText,
    @SerializedName("short_name") val shortName: LocalisedText,
    @SerializedName("icon") val icon: ServiceIcon
) {
    override fun toString(): String {
        return "ServiceConfig(type=$type, longNameLocalised=$longName, shortNameLocalised=$shortName, resourceUrl=$icon)"
    }
}
