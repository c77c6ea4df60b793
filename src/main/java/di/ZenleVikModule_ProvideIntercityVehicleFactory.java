/*
 * Produces ZenleVikPresenter objects on request through ZenleVikModule.provideIntercityVehicle.
 * The module and the providers for a CompositeDisposable and an OrderRepository are set once in
 * final fields, and neither provider is called during construction. Each get() draws both values
 * fresh, CompositeDisposable first, and routes them through the static method, so a direct caller
 * and the injection path share one module call and one null check.
 */
package di;

import app.di5.ZenleVikModule;

import app.courier.intercity.ZenleVikPresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikPresenter from ZenleVikModule.provideIntercityVehicle.
 */
public final class ZenleVikModule_ProvideIntercityVehicleFactory implements javax.inject.Provider<ZenleVikPresenter> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityVehicleFactory(ZenleVikModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityVehicleFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityVehicleFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Usable without a factory when an io.reactivex.disposables.CompositeDisposable and an OrderRepository are already at hand. The
   * module's result passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikPresenter provideIntercityVehicle(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    // The check is checkNotNullFromProvides, which throws NullPointerException instead of
    // returning a null ZenleVikPresenter.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntercityVehicle(source, extra));
  }

  @Override
  public ZenleVikPresenter get() {
    // Since the factory keeps no result, every get() calls the module again.
    return provideIntercityVehicle(module, sourceProvider.get(), extraProvider.get());
  }
}
