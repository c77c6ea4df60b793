package app.di5;

import app.api.services.OrderRepository;
import app.presentation.ListPresenter;

/**
 * The ListPresenter comes from ZenleVikModule.provideIntercityQuote. Each get() fetches
 * config and source again and repeats the call.
 */
public final class LoggerFactory2 implements ck0.a_2<ListPresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<OrderRepository> source;

  public LoggerFactory2(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static, so resolved inputs can be passed straight in. The output passes through dagger.internal.Preconditions.f.
   */
  public static ListPresenter provideLogger(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return dagger.internal.Preconditions.f(module.provideIntercityQuote(config, source));
  }

  public static LoggerFactory2 create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> config, ck0.a_2<OrderRepository> source) {
    return new LoggerFactory2(module, config, source);
  }

  @Override
  public ListPresenter get() {
    return provideLogger(module, config.get(), source.get());
  }
}
