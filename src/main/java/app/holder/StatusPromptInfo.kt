/*
 * Plain class holding a required status string and an optional message.
 */
package app.holder

class StatusPromptInfo(
    val status: String,
    val message: String?
)
