package app.di5;

import app.api.services.ParcelApi;
import parcel.category.CategoryPresenterContract;

/**
 * Provides the {@link CategoryPresenterContract} from the {@link ParcelModule}.
 */
public final class MapperFactory implements ck0.a_2<CategoryPresenterContract> {
  private final ParcelModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<ParcelApi> secondProvider;

  public MapperFactory(ParcelModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<ParcelApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static MapperFactory create(ParcelModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<ParcelApi> secondProvider) {
    return new MapperFactory(module, firstProvider, secondProvider);
  }
  public static CategoryPresenterContract provideMapper(ParcelModule module, io.reactivex.disposables.CompositeDisposable subscriptions, ParcelApi parcelApi) {
    // The CategoryPresenterContract is built by provideParcelTrackingStore from the subscriptions
    // and the ParcelApi, in that order.
    return dagger.internal.Preconditions.f(module.provideParcelTrackingStore(subscriptions, parcelApi));
  }

  @Override public CategoryPresenterContract get() {
    // Every call reads both providers and asks the module again.
    return provideMapper(module, firstProvider.get(), secondProvider.get());
  }
}
