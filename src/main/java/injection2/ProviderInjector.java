/*
 * Gives access to an Injector that works on ContentProvider instances.
 */
package injection2;

import android.content.ContentProvider;

public interface ProviderInjector {
    public Injector<ContentProvider> getProviderInjector();
}
