/*
 * Declares a stateless class with only a public no-argument constructor.
 */
package app.holder;

public class EmptyHolder {
    public EmptyHolder() {
    }
}
