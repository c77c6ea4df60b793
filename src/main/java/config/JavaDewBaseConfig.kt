package config

import app.config.PatternRule
import com.google.gson.annotations.SerializedName

/**
 * The "java_dew_expression" remote config: its rules apply only while shouldLog is set.
 */
class JavaDewBaseConfig(
    @SerializedName("should_log")
    val shouldLog: Boolean = false,
    @SerializedName("configs")
    val configs: List<PatternRule> = emptyList(),
)
