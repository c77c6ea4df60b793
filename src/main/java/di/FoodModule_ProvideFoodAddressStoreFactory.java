/*
 * Lets callers obtain a ParcelDetailPresenter by calling FoodModule.provideFoodAddressStore on
 * demand. Construction only stores the module and the providers for the CompositeDisposable and
 * FoodRepository. Every get() fetches both values fresh, in that order, and passes them to the
 * module, so repeated calls run the module method each time.
 */
package di;

import app.di5.FoodModule;
import javax.inject.Provider;
import app.parcel.ui.ParcelDetailPresenter;
import app.api.services.FoodRepository;

/**
 * Supplies a ParcelDetailPresenter from FoodModule.provideFoodAddressStore, using an io.reactivex.disposables.CompositeDisposable and a
 * FoodRepository.
 */
public final class FoodModule_ProvideFoodAddressStoreFactory implements Provider<ParcelDetailPresenter> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodAddressStoreFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodAddressStoreFactory create(FoodModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, Provider<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodAddressStoreFactory(module, sourceProvider, extraProvider);
  }

  public static ParcelDetailPresenter provideFoodAddressStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, which
    // keeps null out of both the static path and get().
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodAddressStore(source, extra));
  }

  @Override
  public ParcelDetailPresenter get() {
    return provideFoodAddressStore(module, sourceProvider.get(), extraProvider.get());
  }
}
