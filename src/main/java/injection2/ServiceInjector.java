/*
 * Gives access to an Injector that works on Service instances.
 */
package injection2;

import android.app.Service;

public interface ServiceInjector {
    public Injector<Service> getServiceInjector();
}
