package di;

import app.courier.intercity.ZenleVikPresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikPresenter from ZenleVikModule.provideIntercityVehicle.
 */
public final class ZenleVikModule_ProvideIntercityVehicleFactory implements ck0.a_2<ZenleVikPresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityVehicleFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityVehicleFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityVehicleFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Usable without a factory when an io.reactivex.disposables.CompositeDisposable and an OrderRepository are already at hand. The
   * module's result passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikPresenter provideIntercityVehicle(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideIntercityVehicle(source, extra));
  }

  @Override
  public ZenleVikPresenter get() {
    // Each call re-reads both providers, source first, and calls the module again.
    return provideIntercityVehicle(module, sourceProvider.get(), extraProvider.get());
  }
}
