/*
 * Bridges ZenleVikModule.provideIntercityCancel into a javax.inject.Provider for KioskPresenter.
 * The constructor and create store the module and the CompositeDisposable and OrderRepository
 * providers without calling them. Each get() fetches both dependencies fresh and delegates to the
 * static method, so injected and direct callers hit the same module call and the same null check.
 */
package di;

import app.di5.ZenleVikModule;

import app.kiosk.KioskPresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a KioskPresenter from ZenleVikModule.provideIntercityCancel. Nothing is cached.
 */
public final class ZenleVikModule_ProvideIntercityCancelFactory implements javax.inject.Provider<KioskPresenter> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityCancelFactory(ZenleVikModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityCancelFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityCancelFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Usable without a factory instance when an io.reactivex.disposables.CompositeDisposable and an OrderRepository are at hand.
   */
  public static KioskPresenter provideIntercityCancel(ZenleVikModule instance,
      io.reactivex.disposables.CompositeDisposable source, OrderRepository extra) {
    // A null KioskPresenter from the module makes checkNotNullFromProvides throw
    // NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntercityCancel(source, extra));
  }

  @Override
  public KioskPresenter get() {
    // Because no field caches the result, each get() runs the module method once more.
    return provideIntercityCancel(module, sourceProvider.get(), extraProvider.get());
  }
}
