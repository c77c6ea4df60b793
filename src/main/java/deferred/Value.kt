/*
 * Settable that is also a Producer, readable through get().
 */
package deferred

import function.Producer

public interface Value<out V>
  : Settable<V>, Producer<V> {
  public fun get(): V
}
