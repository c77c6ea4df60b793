package app.holder

/**
 * Posted when the user leaves the parcel on transit (back on its sheet); the transit screen goes to home, or back
 * where a deep link came from.
 */
class TransitExitEvent
