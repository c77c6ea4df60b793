package app.di5;

import app.api.services.ProfileApi;
import pickupview.PickupView;

/**
 * Provides the {@link PickupView} from the {@link ServiceModule}.
 */
public final class PickupViewFactory implements javax.inject.Provider<PickupView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<ProfileApi> secondProvider;

  public PickupViewFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<ProfileApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static PickupViewFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<ProfileApi> secondProvider) {
    return new PickupViewFactory(module, firstProvider, secondProvider);
  }
  public static PickupView provideUserStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, ProfileApi userApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserStore(subscriptions, userApi));
  }

  @Override public PickupView get() {
    return provideUserStore(module, firstProvider.get(), secondProvider.get());
  }
}
