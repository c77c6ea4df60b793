/*
 * Supplies a PromosPresenter by handing a CompositeDisposable, a RidesApi, a ProfileApi and a
 * RideInfoApi to RidesModule.provideRideCheckout. The four providers are stored at construction.
 * Each get() resolves all four and delegates to the static provideProfile, which performs the
 * module call and the null check, so nothing is cached in this class.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import promos.PromosPresenter;

/**
 * Provides the {@link PromosPresenter} from the {@link RidesModule}.
 */
public final class ProfileFactory implements Provider<PromosPresenter> {
  private final RidesModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<RidesApi> secondProvider;
  private final Provider<ProfileApi> thirdProvider;
  private final Provider<RideInfoApi> fourthProvider;

  public ProfileFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider, Provider<ProfileApi> thirdProvider, Provider<RideInfoApi> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }
  public static ProfileFactory create(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider, Provider<ProfileApi> thirdProvider, Provider<RideInfoApi> fourthProvider) {
    return new ProfileFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }
  public static PromosPresenter provideProfile(RidesModule module, io.reactivex.disposables.CompositeDisposable subscriptions, RidesApi rideCheckoutApi, ProfileApi userApi, RideInfoApi rideInfoApi) {
    // The argument order must match provideRideCheckout's parameters, and a null result becomes a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRideCheckout(subscriptions, rideCheckoutApi, userApi, rideInfoApi));
  }

  @Override public PromosPresenter get() {
    // The providers are resolved in order, first to fourth, on every get().
    return provideProfile(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
