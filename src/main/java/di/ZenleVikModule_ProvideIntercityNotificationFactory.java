/*
 * Supplies ZenleVikRequestView instances by calling ZenleVikModule.provideIntercityNotification
 * with a CompositeDisposable and an OrderRepository. The module and the two providers are stored
 * in final fields by the constructor or create, and neither provider is called until get(). Each
 * get() fetches both dependencies anew and passes them to the static method; no result is kept, so
 * every call reaches the module.
 */
package di;

import app.di5.ZenleVikModule;

import app.zenlevik.view.ZenleVikRequestView;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikRequestView from ZenleVikModule.provideIntercityNotification,
 * using an io.reactivex.disposables.CompositeDisposable and an OrderRepository.
 */
public final class ZenleVikModule_ProvideIntercityNotificationFactory implements javax.inject.Provider<ZenleVikRequestView> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityNotificationFactory(ZenleVikModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityNotificationFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityNotificationFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Direct path for callers holding both arguments. The module's result passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikRequestView provideIntercityNotification(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    // checkNotNullFromProvides throws NullPointerException if the module yields null, so neither
    // entry point returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntercityNotification(source, extra));
  }

  @Override
  public ZenleVikRequestView get() {
    // The CompositeDisposable is fetched before the OrderRepository, following Java's
    // left-to-right argument evaluation.
    return provideIntercityNotification(module, sourceProvider.get(), extraProvider.get());
  }
}
