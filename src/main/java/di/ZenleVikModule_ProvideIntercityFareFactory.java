/*
 * Forwards ZenleVikModule.provideIntercityFare so that a ZenleVikView can be obtained on demand.
 * Its state is limited to the module and two providers written once at construction. On every
 * get(), the CompositeDisposable provider is asked first and the OrderRepository provider second,
 * and both results go through the static method, which calls the module and checks its result.
 */
package di;

import app.di5.ZenleVikModule;

import zenlevik.ZenleVikView;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikView from ZenleVikModule.provideIntercityFare, using an
 * io.reactivex.disposables.CompositeDisposable and an OrderRepository.
 */
public final class ZenleVikModule_ProvideIntercityFareFactory implements javax.inject.Provider<ZenleVikView> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityFareFactory(ZenleVikModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityFareFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    // Same as the constructor; neither provider is called yet.
    return new ZenleVikModule_ProvideIntercityFareFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Skips the providers entirely. The module's result is passed through dagger.internal.Preconditions.f.
   */
  public static ZenleVikView provideIntercityFare(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    // The check is checkNotNullFromProvides, which throws NullPointerException when the module
    // returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntercityFare(source, extra));
  }

  @Override
  public ZenleVikView get() {
    // Nothing is cached, so each call invokes the module again.
    return provideIntercityFare(module, sourceProvider.get(), extraProvider.get());
  }
}
