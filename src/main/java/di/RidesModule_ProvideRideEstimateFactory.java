/*
 * Produces a RideCancelView by calling RidesModule.provideRideEstimate. Construction stores the
 * module and the CompositeDisposable and RidesApi providers, and no value is fetched then. Each
 * get() pulls both, in that order, and runs the module again through the static method.
 */
package di;

import app.order.bidding.RideCancelView;
import app.api.services.RidesApi;
import app.di5.RidesModule;
import javax.inject.Provider;

/**
 * Supplies a RideCancelView from RidesModule.provideRideEstimate, using an io.reactivex.disposables.CompositeDisposable and a RidesApi.
 */
public final class RidesModule_ProvideRideEstimateFactory implements Provider<RideCancelView> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<RidesApi> extraProvider;

  public RidesModule_ProvideRideEstimateFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<RidesApi> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static RidesModule_ProvideRideEstimateFactory create(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<RidesApi> extraProvider) {
    // Same effect as the constructor; neither provider is invoked here.
    return new RidesModule_ProvideRideEstimateFactory(module, sourceProvider, extraProvider);
  }

  public static RideCancelView provideRideEstimate(RidesModule instance, io.reactivex.disposables.CompositeDisposable source,
      RidesApi extra) {
    // checkNotNullFromProvides rejects a null RideCancelView with a NullPointerException, on both
    // the static and the get() path.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideRideEstimate(source, extra));
  }

  @Override
  public RideCancelView get() {
    return provideRideEstimate(module, sourceProvider.get(), extraProvider.get());
  }
}
