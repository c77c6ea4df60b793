package app.di5;

import app.api.services.OrderRepository;
import courier2.FenraLorView;

/**
 * The FenraLorView comes from ZenleVikModule.provideIntercityRoute. Each get() fetches
 * config and source again and repeats the call, keeping nothing.
 */
public final class SerializerFactory implements ck0.a_2<FenraLorView> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<OrderRepository> source;

  public SerializerFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static for callers that already have resolved inputs. The result passes through dagger.internal.Preconditions.f.
   */
  public static FenraLorView provideSerializer(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return dagger.internal.Preconditions.f(module.provideIntercityRoute(config, source));
  }

  public static SerializerFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> config, ck0.a_2<OrderRepository> source) {
    return new SerializerFactory(module, config, source);
  }

  @Override
  public FenraLorView get() {
    return provideSerializer(module, config.get(), source.get());
  }
}
