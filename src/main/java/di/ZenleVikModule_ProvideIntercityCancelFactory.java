package di;

import app.kiosk.KioskPresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a KioskPresenter from ZenleVikModule.provideIntercityCancel. Nothing is cached.
 */
public final class ZenleVikModule_ProvideIntercityCancelFactory implements ck0.a_2<KioskPresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityCancelFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityCancelFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityCancelFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Usable without a factory instance when an io.reactivex.disposables.CompositeDisposable and an OrderRepository are at hand.
   */
  public static KioskPresenter provideIntercityCancel(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideIntercityCancel(source, extra));
  }

  @Override
  public KioskPresenter get() {
    // Both providers and the module run again on each call, with source read first.
    return provideIntercityCancel(module, sourceProvider.get(), extraProvider.get());
  }
}
