package app.di5;

import app.api.services.AppRepository;
import app.ui.ongoing.OngoingOrdersView;

/**
 * The OngoingOrdersView comes from ServiceModule.provideLoyaltyStore. Each get() fetches config
 * and source again and repeats the call.
 */
public final class AdapterFactory implements ck0.a_2<OngoingOrdersView> {
  private final ServiceModule module;

  private final ck0.a_2<mi0.a_2> config;

  private final ck0.a_2<AppRepository> source;

  public AdapterFactory(ServiceModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static AdapterFactory create(ServiceModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<AppRepository> source) {
    return new AdapterFactory(module, config, source);
  }

  /**
   * Static for callers that already have resolved inputs. The result goes through hi0.b_2.f.
   */
  public static OngoingOrdersView provideAdapter(ServiceModule module, mi0.a_2 config,
      AppRepository source) {
    return hi0.b_2.f(module.provideLoyaltyStore(config, source));
  }

  @Override
  public OngoingOrdersView get() {
    return provideAdapter(module, config.get(), source.get());
  }
}
