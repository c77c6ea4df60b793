/*
 * Builds the CancellationFeePresenter from the cancellationfee package, a different type from the
 * cancellationfee2 one RidesModuleProvideRideBookingFactory yields, by calling
 * RidesModule.provideRideRating with a CompositeDisposable and a RidesApi. get() resolves both
 * stored providers each time and delegates to the static provideRideRating.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import cancellationfee.CancellationFeePresenter;

public final class RidesModuleProvideRideRatingFactory implements Provider<CancellationFeePresenter> {
  private final RidesModule module;

  /**
   * Resolved on every get(); its value is passed first to the module.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<RidesApi> keyProvider;

  public RidesModuleProvideRideRatingFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideRatingFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2) {
    return new RidesModuleProvideRideRatingFactory(ridesModule, provider, provider2);
  }

  public static CancellationFeePresenter provideRideRating(RidesModule ridesModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi) {
    // A null result from the module throws a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideRating(mainDisposable, ridesApi));
  }

  @Override
  public CancellationFeePresenter get() {
    return provideRideRating(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
