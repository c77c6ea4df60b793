/*
 * Declares an open internal class with no members or state.
 */
package app.range

internal open class EmptyMarker
