package app.di5;

import app.address.picker.AddressPickerPresenter;
import app.api.services.AreaRepository;

/**
 * Provides the {@link AddressPickerPresenter} from the {@link ServiceModule}.
 */
public final class StorageFactory implements ck0.a_2<AddressPickerPresenter> {
  private final ServiceModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<AreaRepository> secondProvider;

  public StorageFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<AreaRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static StorageFactory create(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<AreaRepository> secondProvider) {
    return new StorageFactory(module, firstProvider, secondProvider);
  }
  public static AddressPickerPresenter provideStorage(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AreaRepository areaRepository) {
    // The AddressPickerPresenter is whatever provideMapStore builds from the subscriptions and the
    // AreaRepository, after dagger.internal.Preconditions.f.
    return dagger.internal.Preconditions.f(module.provideMapStore(subscriptions, areaRepository));
  }

  @Override public AddressPickerPresenter get() {
    // Both providers are read on every call; the factory holds only the module and the providers.
    return provideStorage(module, firstProvider.get(), secondProvider.get());
  }
}
