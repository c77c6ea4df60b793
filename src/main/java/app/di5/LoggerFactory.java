/*
 * Supplies a DeliveryView built by ServiceModule.provideAddressStore from a CompositeDisposable
 * and an AreaRepository. Only the module and the two providers are stored. get() resolves both
 * providers per call and goes through the static provideLogger, which can also be used when the
 * two values are already at hand.
 */
package app.di5;

import app.api.services.AreaRepository;
import delivery.DeliveryView;

/**
 * Provides the {@link DeliveryView} from the {@link ServiceModule}.
 */
public final class LoggerFactory implements javax.inject.Provider<DeliveryView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AreaRepository> secondProvider;

  public LoggerFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static DeliveryView provideLogger(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AreaRepository areaApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAddressStore(subscriptions, areaApi));
  }
  public static LoggerFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    return new LoggerFactory(module, firstProvider, secondProvider);
  }

  @Override public DeliveryView get() {
    // The CompositeDisposable provider is queried first, then the AreaRepository provider,
    // following Java's left-to-right argument order.
    return provideLogger(module, firstProvider.get(), secondProvider.get());
  }
}
