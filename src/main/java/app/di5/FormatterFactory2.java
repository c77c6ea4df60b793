package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import talrafen.ZenleVikPresenter;

/**
 * Builds a ZenleVikPresenter through ZenleVikModule.provideIntercityDriver. Every
 * get() fetches config, then source, and repeats that call, keeping nothing.
 */
public final class FormatterFactory2 implements Provider<ZenleVikPresenter> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<OrderRepository> source;

  public FormatterFactory2(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Usable without a factory instance. The module result always passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikPresenter provideFormatter(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return Preconditions.checkNotNullFromProvides(module.provideIntercityDriver(config, source));
  }

  public static FormatterFactory2 create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> config, Provider<OrderRepository> source) {
    return new FormatterFactory2(module, config, source);
  }

  @Override
  public ZenleVikPresenter get() {
    return provideFormatter(module, config.get(), source.get());
  }
}
