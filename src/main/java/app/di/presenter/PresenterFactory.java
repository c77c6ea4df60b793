/*
 * Supplies an ItemsPresenter by resolving a CompositeDisposable and two services from their
 * providers and passing them to the module's providePresenter. DaggerPresenterComponent wraps this
 * factory in DoubleCheck, so there get builds the presenter only once per component.
 */
package app.di.presenter;

import app.items.view.ItemsPresenter;
import app.network.api.LocationService;
import app.network.api.RideService;

public final class PresenterFactory implements javax.inject.Provider<ItemsPresenter> {
  private final MelvaRiaPresenterFactory module;

  private final javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider;

  private final javax.inject.Provider<LocationService> profileProvider;

  private final javax.inject.Provider<RideService> configProvider;

  public PresenterFactory(MelvaRiaPresenterFactory module,
      javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider,
      javax.inject.Provider<LocationService> profileProvider, javax.inject.Provider<RideService> configProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.profileProvider = profileProvider;
    this.configProvider = configProvider;
  }

  public static PresenterFactory create(MelvaRiaPresenterFactory module,
      javax.inject.Provider<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider,
      javax.inject.Provider<LocationService> profileProvider, javax.inject.Provider<RideService> configProvider) {
    return new PresenterFactory(module, dataProvider, profileProvider, configProvider);
  }

  public static ItemsPresenter providePresenter(MelvaRiaPresenterFactory instance,
      io.reactivex.rxjava3.disposables.CompositeDisposable manager, LocationService profileRepository,
      RideService configRepository) {
    // A null from the module method becomes a NullPointerException instead of being returned.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePresenter(manager, profileRepository, configRepository));
  }

  @Override
  public ItemsPresenter get() {
    // Each call resolves all three providers anew, in argument order, before building the
    // presenter.
    return providePresenter(module, dataProvider.get(), profileProvider.get(), configProvider.get());
  }
}
