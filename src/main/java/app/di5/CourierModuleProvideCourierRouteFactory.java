package app.di5;

import app.api.services.CourierRepository;
import app.courier.recent.RecentDeliveriesPresenter;

/**
 * Yields a RecentDeliveriesPresenter from CourierModule.provideCourierRoute. It takes the same
 * inputs as the CourierOrder factory but has a different product.
 */
public final class CourierModuleProvideCourierRouteFactory implements ck0.a_2<RecentDeliveriesPresenter> {
  private final CourierModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<CourierRepository> keyProvider;

  public CourierModuleProvideCourierRouteFactory(CourierModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<CourierRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CourierModuleProvideCourierRouteFactory create(CourierModule courierModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<CourierRepository> provider2) {
    return new CourierModuleProvideCourierRouteFactory(courierModule, provider, provider2);
  }

  /**
   * Static form taking resolved values. get() feeds it the io.reactivex.disposables.CompositeDisposable and the CourierRepository from
   * the stored providers.
   */
  public static RecentDeliveriesPresenter provideCourierRoute(CourierModule courierModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, CourierRepository courierRepository) {
    return dagger.internal.Preconditions.f(courierModule.provideCourierRoute(mainDisposable, courierRepository));
  }

  @Override
  public RecentDeliveriesPresenter get() {
    return provideCourierRoute(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
