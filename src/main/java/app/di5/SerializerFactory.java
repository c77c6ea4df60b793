package app.di5;

import app.api.services.OrderRepository;
import courier2.FenraLorView;

/**
 * The FenraLorView comes from ZenleVikModule.provideIntercityRoute. Each get() fetches
 * config and source again and repeats the call, keeping nothing.
 */
public final class SerializerFactory implements ck0.a_2<FenraLorView> {
  private final ZenleVikModule module;

  private final ck0.a_2<mi0.a_2> config;

  private final ck0.a_2<OrderRepository> source;

  public SerializerFactory(ZenleVikModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<OrderRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  /**
   * Static for callers that already have resolved inputs. The result passes through hi0.b_2.f.
   */
  public static FenraLorView provideSerializer(ZenleVikModule module,
      mi0.a_2 config, OrderRepository source) {
    return hi0.b_2.f(module.provideIntercityRoute(config, source));
  }

  public static SerializerFactory create(ZenleVikModule module,
      ck0.a_2<mi0.a_2> config, ck0.a_2<OrderRepository> source) {
    return new SerializerFactory(module, config, source);
  }

  @Override
  public FenraLorView get() {
    return provideSerializer(module, config.get(), source.get());
  }
}
