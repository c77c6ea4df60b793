package app.di5;

import app.api.services.RidesApi;
import app.order.bidding.RidesMapView2;

/**
 * Provides the {@link RidesMapView2} from the {@link RidesModule}.
 */
public final class CatalogFactory implements ck0.a_2<RidesMapView2> {
  private final RidesModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<RidesApi> secondProvider;

  public CatalogFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<RidesApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static CatalogFactory create(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<RidesApi> secondProvider) {
    return new CatalogFactory(module, firstProvider, secondProvider);
  }
  /**
   * Builds through provideRideDriver with the subscriptions first and the RidesApi second; keep
   * that order if the module signature changes.
   */
  public static RidesMapView2 provideCatalog(RidesModule module, io.reactivex.disposables.CompositeDisposable subscriptions, RidesApi rideDriverApi) {
    return dagger.internal.Preconditions.f(module.provideRideDriver(subscriptions, rideDriverApi));
  }

  @Override public RidesMapView2 get() {
    // Every call reads both providers and asks the module again.
    return provideCatalog(module, firstProvider.get(), secondProvider.get());
  }
}
