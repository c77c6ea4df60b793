package constants

/**
 * Shared constant values of the food screens.
 */
object Constants {
    /** Marks a place id or timestamp that is not set. */
    const val INVALID_LONG = -1
}
