/*
 * Gives access to an Injector that works on Activity instances.
 */
package injection2;

import android.app.Activity;

public interface ActivityInjector {
    public Injector<Activity> getActivityInjector();
}
