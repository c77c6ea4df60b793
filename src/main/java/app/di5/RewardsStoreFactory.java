/*
 * Adapts ServiceModule.provideRewardsStore to a Provider of RewardsStore, combining a
 * CompositeDisposable, an AppRepository and a ProfileApi taken from three providers. get()
 * resolves each provider and delegates to the static provideRewardsStore, which can also be called
 * directly with ready values.
 */
package app.di5;

import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import rewards.RewardsStore;

/**
 * Provides the {@link RewardsStore} from the {@link ServiceModule}.
 */
public final class RewardsStoreFactory implements javax.inject.Provider<RewardsStore> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AppRepository> secondProvider;
  /**
   * The three providers are positional: first, second and third map to subscriptions,
   * coreRepository and userApi, in that order.
   */
  private final javax.inject.Provider<ProfileApi> thirdProvider;

  public RewardsStoreFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider, javax.inject.Provider<ProfileApi> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }
  public static RewardsStoreFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AppRepository> secondProvider, javax.inject.Provider<ProfileApi> thirdProvider) {
    return new RewardsStoreFactory(module, firstProvider, secondProvider, thirdProvider);
  }
  /**
   * Throws NullPointerException when the module returns null, so callers never receive a null
   * RewardsStore.
   */
  public static RewardsStore provideRewardsStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AppRepository coreRepository, ProfileApi userApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRewardsStore(subscriptions, coreRepository, userApi));
  }

  /**
   * Nothing is cached, and each call resolves all three providers again.
   */
  @Override public RewardsStore get() {
    return provideRewardsStore(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
