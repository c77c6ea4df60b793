/*
 * Supplies a RidesMapView2 by passing a CompositeDisposable and a RidesApi to
 * RidesModule.provideRideDriver. create and the constructor only store the module and two
 * providers. get() resolves both providers on each call and funnels them through the static
 * provideCatalog, so the module decides whether results are shared.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import app.order.bidding.RidesMapView2;

/**
 * Provides the {@link RidesMapView2} from the {@link RidesModule}.
 */
public final class CatalogFactory implements Provider<RidesMapView2> {
  private final RidesModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<RidesApi> secondProvider;

  public CatalogFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static CatalogFactory create(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider) {
    return new CatalogFactory(module, firstProvider, secondProvider);
  }
  public static RidesMapView2 provideCatalog(RidesModule module, io.reactivex.disposables.CompositeDisposable subscriptions, RidesApi rideDriverApi) {
    // A null return from provideRideDriver is turned into a NullPointerException here rather than
    // being handed to the caller.
    return Preconditions.checkNotNullFromProvides(module.provideRideDriver(subscriptions, rideDriverApi));
  }

  @Override public RidesMapView2 get() {
    return provideCatalog(module, firstProvider.get(), secondProvider.get());
  }
}
