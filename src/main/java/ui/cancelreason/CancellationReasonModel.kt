package ui.cancelreason

/**
 * Row state for the reason list; ReasonDialog flips isSelected in place.
 */
data class CancellationReasonModel (
   private val id: String? = null,
   val title: String,
   var isSelected: Boolean = false
)
