/*
 * Supplies a CourierListView built by ServiceModule.provideSupportStore from a CompositeDisposable
 * and an AppRepository. The factory holds the module and two providers. get() resolves both
 * providers on each call and forwards them, keeping no result of its own.
 */
package app.di5;

import app.api.services.AppRepository;
import app.courier.views.CourierListView;

public final class BuilderFactory implements javax.inject.Provider<CourierListView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<AppRepository> source;

  public BuilderFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static BuilderFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source) {
    return new BuilderFactory(module, config, source);
  }

  /**
   * Static for direct use with resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static CourierListView provideBuilder(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source) {
    // checkNotNullFromProvides passes a non-null module result through and throws
    // NullPointerException for a null one, so callers of get() never receive null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSupportStore(config, source));
  }

  @Override
  public CourierListView get() {
    return provideBuilder(module, config.get(), source.get());
  }
}
