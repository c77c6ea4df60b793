/*
 * Deferred subtype over covariant V that declares no members itself.
 */
package deferred

public interface Settable<out V>
  : Deferred<V>
