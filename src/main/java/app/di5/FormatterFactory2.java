package app.di5;

import app.api.services.OrderRepository;
import talrafen.ZenleVikPresenter;

/**
 * Builds a ZenleVikPresenter through ZenleVikModule.provideIntercityDriver. Every
 * get() fetches config, then source, and repeats that call, keeping nothing.
 */
public final class FormatterFactory2 implements ck0.a_2<ZenleVikPresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<OrderRepository> source;

  public FormatterFactory2(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Usable without a factory instance. The module result always passes through dagger.internal.Preconditions.f.
   */
  public static ZenleVikPresenter provideFormatter(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return dagger.internal.Preconditions.f(module.provideIntercityDriver(config, source));
  }

  public static FormatterFactory2 create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> config, ck0.a_2<OrderRepository> source) {
    return new FormatterFactory2(module, config, source);
  }

  @Override
  public ZenleVikPresenter get() {
    return provideFormatter(module, config.get(), source.get());
  }
}
