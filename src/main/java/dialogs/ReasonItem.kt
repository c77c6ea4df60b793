package dialogs

/**
 * One row of a [ReasonSheet]: the reason's text.
 */
data class ReasonItem(val text: String?)
