/*
 * Supplies a NotificationSettingsStore from ServiceModule.provideNotificationSettingsStore, using
 * a CompositeDisposable and an AppRepository resolved from stored providers. Each get() asks both
 * providers again and calls the module again. This class caches nothing, so reuse of instances
 * depends entirely on the providers and the module.
 */
package app.di5;

import app.api.services.AppRepository;
import notification.NotificationSettingsStore;

public final class CacheFactory2 implements javax.inject.Provider<NotificationSettingsStore> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<AppRepository> source;

  public CacheFactory2(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static, so a caller with the inputs already in hand can build the store without a factory. The
   * result always goes through dagger.internal.Preconditions.f.
   */
  public static NotificationSettingsStore provideCache(ServiceModule module,
      io.reactivex.disposables.CompositeDisposable config, AppRepository source) {
    // Throws NullPointerException via checkNotNullFromProvides if the module hands back null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNotificationSettingsStore(config, source));
  }

  public static CacheFactory2 create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    return new CacheFactory2(module, config, source);
  }

  @Override
  public NotificationSettingsStore get() {
    // The CompositeDisposable provider is queried before the AppRepository one, following Java's
    // left-to-right argument order.
    return provideCache(module, config.get(), source.get());
  }
}
