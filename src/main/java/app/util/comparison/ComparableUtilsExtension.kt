/*
 * Final subclass that also adds nothing beyond its parent.
 */
package app.util.comparison

internal class ComparableUtilsExtension : ComparableUtilsBase()
