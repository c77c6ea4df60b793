package app.di.presenter;

import app.items.view.ItemsPresenter;
import app.network.api.LocationService;
import app.network.api.RideService;

public final class PresenterFactory implements ck0.a_2<ItemsPresenter> {
  private final MelvaRiaPresenterFactory module;

  private final ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider;

  private final ck0.a_2<LocationService> profileProvider;

  private final ck0.a_2<RideService> configProvider;

  public PresenterFactory(MelvaRiaPresenterFactory module,
      ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider,
      ck0.a_2<LocationService> profileProvider, ck0.a_2<RideService> configProvider) {
    this.module = module;
    this.dataProvider = dataProvider;
    this.profileProvider = profileProvider;
    this.configProvider = configProvider;
  }

  public static PresenterFactory create(MelvaRiaPresenterFactory module,
      ck0.a_2<io.reactivex.rxjava3.disposables.CompositeDisposable> dataProvider,
      ck0.a_2<LocationService> profileProvider, ck0.a_2<RideService> configProvider) {
    return new PresenterFactory(module, dataProvider, profileProvider, configProvider);
  }

  public static ItemsPresenter providePresenter(MelvaRiaPresenterFactory instance,
      io.reactivex.rxjava3.disposables.CompositeDisposable manager, LocationService profileRepository,
      RideService configRepository) {
    return dagger.internal.Preconditions.f(instance.providePresenter(manager, profileRepository, configRepository));
  }

  @Override
  public ItemsPresenter get() {
    return providePresenter(module, dataProvider.get(), profileProvider.get(), configProvider.get());
  }
}
