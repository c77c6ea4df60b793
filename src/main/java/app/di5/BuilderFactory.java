package app.di5;

import app.api.services.AppRepository;
import app.courier.views.CourierListView;

/**
 * The CourierListView comes from ServiceModule.provideSupportStore. Each get() fetches config and
 * source again and repeats the call.
 */
public final class BuilderFactory implements ck0.a_2<CourierListView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<AppRepository> source;

  public BuilderFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static BuilderFactory create(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source) {
    return new BuilderFactory(module, config, source);
  }

  /**
   * Static for direct use with resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static CourierListView provideBuilder(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source) {
    return dagger.internal.Preconditions.f(module.provideSupportStore(config, source));
  }

  @Override
  public CourierListView get() {
    return provideBuilder(module, config.get(), source.get());
  }
}
