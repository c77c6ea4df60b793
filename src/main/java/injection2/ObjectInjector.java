/*
 * Gives access to an Injector that accepts any Object instance.
 */
package injection2;

public interface ObjectInjector {
    public Injector<Object> getObjectInjector();
}
