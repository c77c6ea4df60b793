package app.subscription

/**
 * Sealed, so every implementation sits in this package and module.
 */
sealed interface OptionsViewItem {
    val viewType: Int
}
