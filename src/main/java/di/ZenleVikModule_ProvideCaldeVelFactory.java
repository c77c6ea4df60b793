/*
 * Produces FenraLorListener objects by calling ZenleVikModule.provideCaldeVel with a
 * CompositeDisposable and an OrderRepository. The module and both providers are fixed at
 * construction. Each get() requests both dependencies, in argument order, and routes them through
 * the static provideCaldeVel, where the module runs.
 */
package di;

import app.di5.ZenleVikModule;

import app.ui.courier.FenraLorListener;
import app.api.services.OrderRepository;

/**
 * Builds a FenraLorListener from ZenleVikModule and keeps no cached result.
 */
public final class ZenleVikModule_ProvideCaldeVelFactory implements javax.inject.Provider<FenraLorListener> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideCaldeVelFactory(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideCaldeVelFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideCaldeVelFactory(module, sourceProvider, extraProvider);
  }

  public static FenraLorListener provideCaldeVel(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideCaldeVel(source, extra));
  }

  @Override
  public FenraLorListener get() {
    // If the CompositeDisposable provider throws, the OrderRepository provider and the module are
    // never called.
    return provideCaldeVel(module, sourceProvider.get(), extraProvider.get());
  }
}
