/*
 * Supplies a CategoryPresenterContract by passing a CompositeDisposable and a ParcelApi to
 * ParcelModule.provideParcelTrackingStore. get() takes a fresh value from each stored provider and
 * forwards them to the static provideMapper. This class caches nothing, so sharing depends on the
 * module and the providers.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.ParcelApi;
import parcel.category.CategoryPresenterContract;

/**
 * Provides the {@link CategoryPresenterContract} from the {@link ParcelModule}.
 */
public final class MapperFactory implements Provider<CategoryPresenterContract> {
  private final ParcelModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<ParcelApi> secondProvider;

  public MapperFactory(ParcelModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<ParcelApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static MapperFactory create(ParcelModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<ParcelApi> secondProvider) {
    return new MapperFactory(module, firstProvider, secondProvider);
  }
  public static CategoryPresenterContract provideMapper(ParcelModule module, io.reactivex.disposables.CompositeDisposable subscriptions, ParcelApi parcelApi) {
    // checkNotNullFromProvides throws a NullPointerException when provideParcelTrackingStore
    // returns null, so the result is never null.
    return Preconditions.checkNotNullFromProvides(module.provideParcelTrackingStore(subscriptions, parcelApi));
  }

  @Override public CategoryPresenterContract get() {
    return provideMapper(module, firstProvider.get(), secondProvider.get());
  }
}
