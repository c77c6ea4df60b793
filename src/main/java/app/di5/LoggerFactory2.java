package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import app.presentation.ListPresenter;

/**
 * The ListPresenter comes from ZenleVikModule.provideIntercityQuote. Each get() fetches
 * config and source again and repeats the call.
 */
public final class LoggerFactory2 implements Provider<ListPresenter> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<OrderRepository> source;

  public LoggerFactory2(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static, so resolved inputs can be passed straight in. The output passes through dagger.internal.Preconditions.f.
   */
  public static ListPresenter provideLogger(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return Preconditions.checkNotNullFromProvides(module.provideIntercityQuote(config, source));
  }

  public static LoggerFactory2 create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> config, Provider<OrderRepository> source) {
    return new LoggerFactory2(module, config, source);
  }

  @Override
  public ListPresenter get() {
    return provideLogger(module, config.get(), source.get());
  }
}
