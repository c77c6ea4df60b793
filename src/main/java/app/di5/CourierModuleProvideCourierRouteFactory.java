/*
 * Builds a RecentDeliveriesPresenter by calling CourierModule.provideCourierRoute with a
 * CompositeDisposable and a CourierRepository. Construction, directly or through create, only
 * stores the module and the two providers; get() resolves them each time it runs and delegates to
 * the static method, so no presenter is kept between calls.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.CourierRepository;
import app.courier.recent.RecentDeliveriesPresenter;

public final class CourierModuleProvideCourierRouteFactory implements Provider<RecentDeliveriesPresenter> {
  private final CourierModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Resolved on each get() for the CourierRepository argument.
   */
  private final Provider<CourierRepository> keyProvider;

  public CourierModuleProvideCourierRouteFactory(CourierModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<CourierRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CourierModuleProvideCourierRouteFactory create(CourierModule courierModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<CourierRepository> provider2) {
    return new CourierModuleProvideCourierRouteFactory(courierModule, provider, provider2);
  }

  /**
   * Static form taking resolved values. get() feeds it the io.reactivex.disposables.CompositeDisposable and the CourierRepository from
   * the stored providers.
   */
  public static RecentDeliveriesPresenter provideCourierRoute(CourierModule courierModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, CourierRepository courierRepository) {
    // A null from the module stops here with a NullPointerException from checkNotNullFromProvides
    // rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(courierModule.provideCourierRoute(mainDisposable, courierRepository));
  }

  @Override
  public RecentDeliveriesPresenter get() {
    return provideCourierRoute(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
