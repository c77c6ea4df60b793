package di;

import app.ui.courier.FenraLorListener;
import app.api.services.OrderRepository;

/**
 * Builds a FenraLorListener from ZenleVikModule and keeps no cached result.
 */
public final class ZenleVikModule_ProvideCaldeVelFactory implements ck0.a_2<FenraLorListener> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideCaldeVelFactory(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideCaldeVelFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideCaldeVelFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Usable without a factory instance when both arguments are already at hand.
   */
  public static FenraLorListener provideCaldeVel(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideCaldeVel(source, extra));
  }

  @Override
  public FenraLorListener get() {
    // Re-reads both providers on every call, source first, then extra.
    return provideCaldeVel(module, sourceProvider.get(), extraProvider.get());
  }
}
