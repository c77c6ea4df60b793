/*
 * Joins Deferred and Invocable over one covariant R, adding nothing.
 */
package deferred

import app.kotlin.unit.Invocable

public interface Promise<out R>
  : Deferred<R>, Invocable<R>
