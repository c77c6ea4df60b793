package app.di5;

import app.api.services.AppRepository;
import app.api.services.AreaRepository;
import app.api.services.CourierRepository;
import app.api.services.FoodRepository;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import app.api.services.SubscriptionRepository;
import app.courier.view.CourierLocationView;

/**
 * Gathers eight inputs for ServiceModule.provideHomeStore. Each get() fetches all of them left to
 * right before the module call, so if one fetch throws, the inputs after it are never fetched and
 * nothing is built.
 */
public final class RouterFactory2 implements ck0.a_2<CourierLocationView> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<AppRepository> source;

  private final ck0.a_2<RidesApi> store;

  private final ck0.a_2<FoodRepository> registry;

  private final ck0.a_2<RideInfoApi> options;

  private final ck0.a_2<AreaRepository> extras;

  private final ck0.a_2<SubscriptionRepository> resolver;

  private final ck0.a_2<CourierRepository> loader;

  /**
   * The constructor, create, provideRouter and the module call all take the inputs in one order.
   * Adding or moving an input means changing all four together.
   */
  public RouterFactory2(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source, ck0.a_2<RidesApi> store,
      ck0.a_2<FoodRepository> registry, ck0.a_2<RideInfoApi> options,
      ck0.a_2<AreaRepository> extras, ck0.a_2<SubscriptionRepository> resolver,
      ck0.a_2<CourierRepository> loader) {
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

  public static RouterFactory2 create(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<AppRepository> source, ck0.a_2<RidesApi> store,
      ck0.a_2<FoodRepository> registry, ck0.a_2<RideInfoApi> options,
      ck0.a_2<AreaRepository> extras, ck0.a_2<SubscriptionRepository> resolver,
      ck0.a_2<CourierRepository> loader) {
    return new RouterFactory2(module, config, source, store, registry, options, extras, resolver, loader);
  }

  /**
   * Static, so resolved inputs can be passed straight in. The module result always goes through
   * dagger.internal.Preconditions.f.
   */
  public static CourierLocationView provideRouter(ServiceModule module, io.reactivex.disposables.CompositeDisposable config,
      AppRepository source, RidesApi store, FoodRepository registry, RideInfoApi options,
      AreaRepository extras, SubscriptionRepository resolver, CourierRepository loader) {
    return dagger.internal.Preconditions.f(module.provideHomeStore(config, source, store, registry, options, extras, resolver, loader));
  }

  @Override
  public CourierLocationView get() {
    return provideRouter(module, config.get(), source.get(), store.get(), registry.get(), options.get(), extras.get(), resolver.get(), loader.get());
  }
}
