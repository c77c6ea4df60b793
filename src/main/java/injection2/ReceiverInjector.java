/*
 * Gives access to an Injector that works on BroadcastReceiver instances.
 */
package injection2;

import android.content.BroadcastReceiver;

public interface ReceiverInjector {
    public Injector<BroadcastReceiver> getReceiverInjector();
}
