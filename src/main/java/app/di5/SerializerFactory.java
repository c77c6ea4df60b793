package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import courier2.FenraLorView;

/**
 * The FenraLorView comes from ZenleVikModule.provideIntercityRoute. Each get() fetches
 * config and source again and repeats the call, keeping nothing.
 */
public final class SerializerFactory implements Provider<FenraLorView> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final Provider<OrderRepository> source;

  public SerializerFactory(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> config,
      Provider<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static for callers that already have resolved inputs. The result passes through dagger.internal.Preconditions.f.
   */
  public static FenraLorView provideSerializer(ZenleVikModule module,
      io.reactivex.disposables.CompositeDisposable config, OrderRepository source) {
    return Preconditions.checkNotNullFromProvides(module.provideIntercityRoute(config, source));
  }

  public static SerializerFactory create(ZenleVikModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> config, Provider<OrderRepository> source) {
    return new SerializerFactory(module, config, source);
  }

  @Override
  public FenraLorView get() {
    return provideSerializer(module, config.get(), source.get());
  }
}
