/*
 * Builds a PocketDealsPresenter through FoodModule.provideFoodProfileStore from four inputs: a
 * CompositeDisposable, a FoodRepository, a ProfileApi and a RideInfoApi, each from its own
 * provider. The factory stores only the module and those providers. Every get() re-queries all
 * four and calls the module again.
 */
package app.di5;

import app.api.services.FoodRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;
import app.pocket.PocketDealsPresenter;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;

public final class ProvideFoodProfileStoreFactory implements Provider<PocketDealsPresenter> {
  private final FoodModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<FoodRepository> dependencyProvider;

  private final Provider<ProfileApi> extraProvider;

  /**
   * The fourth module argument. The constructor, create and get() all keep the order config,
   * dependency, extra, last. Because the providers have different types, swapping two of them
   * would not compile, but the order still decides which provider is called first.
   */
  private final Provider<RideInfoApi> lastProvider;

  public ProvideFoodProfileStoreFactory(FoodModule module,
      Provider<CompositeDisposable> configProvider,
      Provider<FoodRepository> dependencyProvider, Provider<ProfileApi> extraProvider,
      Provider<RideInfoApi> lastProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
    this.extraProvider = extraProvider;
    this.lastProvider = lastProvider;
  }

  public static ProvideFoodProfileStoreFactory create(FoodModule module,
      Provider<CompositeDisposable> configProvider, Provider<FoodRepository> dependencyProvider,
      Provider<ProfileApi> extraProvider, Provider<RideInfoApi> lastProvider) {
    return new ProvideFoodProfileStoreFactory(module, configProvider, dependencyProvider, extraProvider, lastProvider);
  }

  /**
   * <p>See {@link FoodModule#provideFoodProfileStore}.
   */
  public static PocketDealsPresenter provideFoodProfileStore(FoodModule instance,
      CompositeDisposable config, FoodRepository dependency, ProfileApi extra, RideInfoApi last) {
    // A null presenter from the module ends in NullPointerException from Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideFoodProfileStore(config, dependency, extra, last));
  }

  @Override
  public PocketDealsPresenter get() {
    // Providers are queried left to right: disposable, repository, profile, ride info.
    return provideFoodProfileStore(module, configProvider.get(), dependencyProvider.get(), extraProvider.get(), lastProvider.get());
  }
}
