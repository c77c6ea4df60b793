/*
 * Supplies a CourierLocationView from ServiceModule.provideHomeStore, the widest call in this set.
 * It takes a CompositeDisposable plus seven other inputs: AppRepository, RidesApi, FoodRepository,
 * RideInfoApi, AreaRepository, SubscriptionRepository and CourierRepository. The constructor and
 * create only store the module and the eight providers. Each get() resolves all eight, once each
 * and in declaration order, and the static provideRouter passes them positionally to the module.
 * The order of fields, parameters and arguments must therefore stay aligned in all four places. No
 * result is kept between calls.
 */
package app.di5;

import app.api.services.AppRepository;
import app.api.services.AreaRepository;
import app.api.services.CourierRepository;
import app.api.services.FoodRepository;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.api.services.SubscriptionRepository;
import app.courier.view.CourierLocationView;

public final class RouterFactory2 implements javax.inject.Provider<CourierLocationView> {
  private final ServiceModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<AppRepository> source;

  private final javax.inject.Provider<RidesApi> store;

  private final javax.inject.Provider<FoodRepository> registry;

  private final javax.inject.Provider<RideInfoApi> options;

  private final javax.inject.Provider<AreaRepository> extras;

  private final javax.inject.Provider<SubscriptionRepository> resolver;

  private final javax.inject.Provider<CourierRepository> loader;

  /**
   * Every provider has a distinct type, so a swapped assignment here, or a swapped argument
   * elsewhere, fails to compile rather than silently mixing inputs.
   */
  public RouterFactory2(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source, javax.inject.Provider<RidesApi> store,
      javax.inject.Provider<FoodRepository> registry, javax.inject.Provider<RideInfoApi> options,
      javax.inject.Provider<AreaRepository> extras, javax.inject.Provider<SubscriptionRepository> resolver,
      javax.inject.Provider<CourierRepository> loader) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
    this.registry = registry;
    this.options = options;
    this.extras = extras;
    this.resolver = resolver;
    this.loader = loader;
  }

  public static RouterFactory2 create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<AppRepository> source, javax.inject.Provider<RidesApi> store,
      javax.inject.Provider<FoodRepository> registry, javax.inject.Provider<RideInfoApi> options,
      javax.inject.Provider<AreaRepository> extras, javax.inject.Provider<SubscriptionRepository> resolver,
      javax.inject.Provider<CourierRepository> loader) {
    return new RouterFactory2(module, config, source, store, registry, options, extras, resolver, loader);
  }

  /**
   * Static, so resolved inputs can be passed straight in. The module result always goes through
   * dagger.internal.Preconditions.f.
   */
  public static CourierLocationView provideRouter(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source, RidesApi store, FoodRepository registry, RideInfoApi options,
      AreaRepository extras, SubscriptionRepository resolver, CourierRepository loader) {
    // checkNotNullFromProvides throws NullPointerException if provideHomeStore returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideHomeStore(config, source, store, registry, options, extras, resolver, loader));
  }

  @Override
  public CourierLocationView get() {
    // Java evaluates these arguments left to right, so config is resolved first and loader last.
    // If one provider throws, the later providers are not asked and the module is not called.
    return provideRouter(module, config.get(), source.get(), store.get(), registry.get(), options.get(), extras.get(), resolver.get(), loader.get());
  }
}
