package app.config

import com.google.gson.annotations.SerializedName as c_2

/**
 * One rule of the "java_dew_expression" remote config: a regular expression that is in force while
 * active.
 */
class PatternRule(
    @c_2("active")
    val active: Boolean = false,
    @c_2("expression")
    var expression: String = "",
) {
    /** The expression, used as a regular expression. */
    fun getPattern(): String = expression
}
