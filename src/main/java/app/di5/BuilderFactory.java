package app.di5;

import app.api.services.AppRepository;
import app.courier.views.CourierListView;

/**
 * The CourierListView comes from ServiceModule.provideSupportStore. Each get() fetches config and
 * source again and repeats the call.
 */
public final class BuilderFactory implements ck0.a_2<CourierListView> {
  private final ServiceModule module;

  private final ck0.a_2<mi0.a_2> config;

  private final ck0.a_2<AppRepository> source;

  public BuilderFactory(ServiceModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static BuilderFactory create(ServiceModule module, ck0.a_2<mi0.a_2> config,
      ck0.a_2<AppRepository> source) {
    return new BuilderFactory(module, config, source);
  }

  /**
   * Static for direct use with resolved inputs. The result goes through hi0.b_2.f.
   */
  public static CourierListView provideBuilder(ServiceModule module, mi0.a_2 config,
      AppRepository source) {
    return hi0.b_2.f(module.provideSupportStore(config, source));
  }

  @Override
  public CourierListView get() {
    return provideBuilder(module, config.get(), source.get());
  }
}
