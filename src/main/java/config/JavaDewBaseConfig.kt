package config

import app.config.PatternRule
import com.google.gson.annotations.SerializedName as c_2

/**
 * The "java_dew_expression" remote config: its rules apply only while shouldLog is set.
 */
class JavaDewBaseConfig(
    @c_2("should_log")
    val shouldLog: Boolean = false,
    @c_2("configs")
    val configs: List<PatternRule> = emptyList(),
)
