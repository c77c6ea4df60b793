/*
 * Open subclass that adds nothing and inherits the companion comparison helper.
 */
package app.util.comparison

internal open class ComparableUtilsBase : ComparableUtils()
