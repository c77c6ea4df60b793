/*
 * Holds three flags; the trusted-device flag is fixed, while the other two can change.
 */
package app.model2

data class AtomData(var isAtomEnabled: Boolean, val isTrustedDevice: Boolean, var isQuickAuthEnabled: Boolean)
