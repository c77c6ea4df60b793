package di;

import zenlevik.ZenleVikView;
import app.api.services.OrderRepository;

/**
 * Supplies a ZenleVikView from ZenleVikModule.provideIntercityFare, using an
 * mi0.a_2 and an OrderRepository.
 */
public final class ZenleVikModule_ProvideIntercityFareFactory implements ck0.a_2<ZenleVikView> {
  private final ZenleVikModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityFareFactory(ZenleVikModule module, ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityFareFactory create(ZenleVikModule module,
      ck0.a_2<mi0.a_2> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityFareFactory(module, sourceProvider, extraProvider);
  }

  /**
   * Skips the providers entirely. The module's result is passed through hi0.b_2.f.
   */
  public static ZenleVikView provideIntercityFare(ZenleVikModule instance,
      mi0.a_2 source, OrderRepository extra) {
    return hi0.b_2.f(instance.provideIntercityFare(source, extra));
  }

  @Override
  public ZenleVikView get() {
    // Nothing is cached: both providers and the module are invoked on every call.
    return provideIntercityFare(module, sourceProvider.get(), extraProvider.get());
  }
}
