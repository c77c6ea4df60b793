/*
 * Element subtype exposing a read-only string label, covariant in T.
 */
package deferred

public interface Labeled<out T> : Element {

    public val label: String
}
