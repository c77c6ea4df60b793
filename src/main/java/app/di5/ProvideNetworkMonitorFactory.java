/*
 * Supplies a LocationTracker by passing a Context from the injected provider to
 * CoreModule.provideNetworkMonitor. No value is cached, so each get() looks up the Context and
 * calls the module again.
 */
package app.di5;

import android.content.Context;
import app.address7.LocationTracker;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideNetworkMonitorFactory implements Provider {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideNetworkMonitorFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideNetworkMonitorFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideNetworkMonitorFactory(module, contextProvider);
  }

  /**
   * <p>See {@link CoreModule#provideNetworkMonitor}.
   */
  public static LocationTracker provideNetworkMonitor(CoreModule instance, Context context) {
    // A null result from the module is rejected with NullPointerException instead of being handed
    // to the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkMonitor(context));
  }

  @Override
  public LocationTracker get() {
    return provideNetworkMonitor(module, contextProvider.get());
  }
}
