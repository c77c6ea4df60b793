/*
 * Supplies an AddressPickerPresenter built by ServiceModule.provideMapStore from a
 * CompositeDisposable and an AreaRepository. The constructor and create only record the module and
 * the two providers. Each get() resolves both providers again and hands the values to the static
 * provideStorage, so two calls mean two module calls unless the module or providers return shared
 * instances.
 */
package app.di5;

import app.address.picker.AddressPickerPresenter;
import app.api.services.AreaRepository;

/**
 * Provides the {@link AddressPickerPresenter} from the {@link ServiceModule}.
 */
public final class StorageFactory implements javax.inject.Provider<AddressPickerPresenter> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AreaRepository> secondProvider;

  public StorageFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static StorageFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    return new StorageFactory(module, firstProvider, secondProvider);
  }
  public static AddressPickerPresenter provideStorage(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AreaRepository areaRepository) {
    // The AddressPickerPresenter is whatever provideMapStore builds from the subscriptions and the
    // AreaRepository, after dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMapStore(subscriptions, areaRepository));
  }

  @Override public AddressPickerPresenter get() {
    // A null from provideMapStore surfaces here as a NullPointerException, and the
    // CompositeDisposable is requested before the AreaRepository.
    return provideStorage(module, firstProvider.get(), secondProvider.get());
  }
}
