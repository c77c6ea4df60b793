package app.di5;

import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.api.services.RidesApi;
import promos.PromosPresenter;

/**
 * Provides the {@link PromosPresenter} from the {@link RidesModule}.
 */
public final class ProfileFactory implements ck0.a_2<PromosPresenter> {
  private final RidesModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<RidesApi> secondProvider;
  private final ck0.a_2<ProfileApi> thirdProvider;
  private final ck0.a_2<RideInfoApi> fourthProvider;

  public ProfileFactory(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<RidesApi> secondProvider, ck0.a_2<ProfileApi> thirdProvider, ck0.a_2<RideInfoApi> fourthProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }
  public static ProfileFactory create(RidesModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<RidesApi> secondProvider, ck0.a_2<ProfileApi> thirdProvider, ck0.a_2<RideInfoApi> fourthProvider) {
    return new ProfileFactory(module, firstProvider, secondProvider, thirdProvider, fourthProvider);
  }
  /**
   * The PromosPresenter comes from provideRideCheckout, which takes the subscriptions, RidesApi,
   * ProfileApi and RideInfoApi in this order. All four types differ, so a swapped argument fails
   * to compile.
   */
  public static PromosPresenter provideProfile(RidesModule module, io.reactivex.disposables.CompositeDisposable subscriptions, RidesApi rideCheckoutApi, ProfileApi userApi, RideInfoApi rideInfoApi) {
    return dagger.internal.Preconditions.f(module.provideRideCheckout(subscriptions, rideCheckoutApi, userApi, rideInfoApi));
  }

  @Override public PromosPresenter get() {
    // Calls get() on all four providers in field order on every call, then asks the module again.
    return provideProfile(module, firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
