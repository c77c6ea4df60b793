/*
 * Supplies a TransitInfoView built by ParcelModule.provideParcelBookingStore from a
 * CompositeDisposable and a ParcelApi. get() resolves both providers and calls the static
 * provideFormatter, which performs the module call and rejects a null result. This class reuses no
 * instance across calls.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.ParcelApi;
import app.parcel.transit2.TransitInfoView;

/**
 * Provides the {@link TransitInfoView} from the {@link ParcelModule}.
 */
public final class FormatterFactory implements Provider<TransitInfoView> {
  private final ParcelModule module;
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<ParcelApi> secondProvider;

  public FormatterFactory(ParcelModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<ParcelApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static FormatterFactory create(ParcelModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<ParcelApi> secondProvider) {
    return new FormatterFactory(module, firstProvider, secondProvider);
  }
  public static TransitInfoView provideFormatter(ParcelModule module, io.reactivex.disposables.CompositeDisposable subscriptions, ParcelApi parcelApi) {
    // If provideParcelBookingStore returns null, a NullPointerException is thrown instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(module.provideParcelBookingStore(subscriptions, parcelApi));
  }

  @Override public TransitInfoView get() {
    return provideFormatter(module, firstProvider.get(), secondProvider.get());
  }
}
