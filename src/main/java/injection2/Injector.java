/*
 * Declares one inject call that acts on the given instance of T.
 */
package injection2;

public interface Injector<T> {
    public void inject(T instance);
}
