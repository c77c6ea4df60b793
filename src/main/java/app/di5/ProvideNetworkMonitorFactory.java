package app.di5;

import android.content.Context;
import app.address7.LocationTracker;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Depends only on a Context provider. Each get() builds a new LocationTracker via
 * CoreModule.provideNetworkMonitor.
 */
public final class ProvideNetworkMonitorFactory implements InstanceProvider {
  private final CoreModule module;

  private final InstanceProvider<Context> contextProvider;

  public ProvideNetworkMonitorFactory(CoreModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideNetworkMonitorFactory create(CoreModule module,
      InstanceProvider<Context> contextProvider) {
    return new ProvideNetworkMonitorFactory(module, contextProvider);
  }

  /**
   * <p>See {@link CoreModule#provideNetworkMonitor}.
   */
  public static LocationTracker provideNetworkMonitor(CoreModule instance, Context context) {
    // The instance must be non-null. The result passes through NullChecks.checkNotNull.
    return NullChecks.checkNotNull(instance.provideNetworkMonitor(context));
  }

  /**
   * A fresh Context is fetched on every call, and nothing is cached.
   */
  @Override
  public LocationTracker get() {
    return provideNetworkMonitor(module, contextProvider.get());
  }
}
