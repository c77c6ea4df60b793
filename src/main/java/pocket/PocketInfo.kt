/*
 * Gson model of a user's pocket status: points, current level with badge and colours, progress
 * toward the next level, and an optional TextInfo message block. Points, level and the next-level
 * threshold arrive as strings, while levelPercentage is a nullable double.
 */
package pocket

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can
 * build instances through it, and any key absent from the JSON keeps its default of null or false.
 */
data class PocketInfo(
        @SerializedName("id")
        val pocketId: String? = null,
        @SerializedName("points")
        val points: String? = null,
        @SerializedName("level")
        val level: String? = null,
        @SerializedName("enabled")
        val isEnabled: Boolean = false,
        @SerializedName("text_color_code")
        val textColorCode: String? = null,
        @SerializedName("background_color_code")
        val backgroundColorCode: String? = null,
        @SerializedName("badge_url")
        val badgeUrl: String? = null,
        @SerializedName("next_level_at")
        val nextLevelAt: String? = null,
        @SerializedName("next_level")
        val nextLevel: String? = null,
        @SerializedName("next_level_message")
        val nextLevelMessage: String? = null,
        @SerializedName("next_level_badge_url")
        val nextLevelBadgeUrl: String? = null,
        @SerializedName("level_percentage")
        val levelPercentage: Double? = null,
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("background_image_url")
        val backgroundImageUrl: String? = null,
        @SerializedName("text_info")
        val textInfo: TextInfo? = null,
) {
    /**
     * Lists all fifteen properties in declaration order and embeds TextInfo's own toString output.
     */
    override fun toString(): String {
        return "PocketInfo(pocketId=$pocketId, points=$points, level=$level, isEnabled=$isEnabled, textColorCode=$textColorCode, " +
                "backgroundColorCode=$backgroundColorCode, badgeUrl=$badgeUrl, nextLevelAt=$nextLevelAt, nextLevel=$nextLevel, " +
                "nextLevelMessage=$nextLevelMessage, nextLevelBadgeUrl=$nextLevelBadgeUrl, levelPercentage=$levelPercentage, " +
                "status=$status, backgroundImageUrl=$backgroundImageUrl, textInfo=$textInfo)"
    }
}
