package app.config

import com.google.gson.annotations.SerializedName

/**
 * One rule of the "java_dew_expression" remote config: a regular expression that is in force while
 * active.
 */
class PatternRule(
    @SerializedName("active")
    val active: Boolean = false,
    @SerializedName("expression")
    var expression: String = "",
) {
    /** The expression, used as a regular expression. */
    fun getPattern(): String = expression
}
