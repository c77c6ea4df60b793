/*
 * Marker interface with a covariant result type R and no members.
 */
package deferred

public interface Deferred<out R>
