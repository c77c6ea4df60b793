package app.di5;

import app.api.services.ParcelApi;
import app.parcel.transit2.TransitInfoView;

/**
 * Provides the {@link TransitInfoView} from the {@link ParcelModule}.
 */
public final class FormatterFactory implements ck0.a_2<TransitInfoView> {
  private final ParcelModule module;
  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final ck0.a_2<ParcelApi> secondProvider;

  public FormatterFactory(ParcelModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<ParcelApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static FormatterFactory create(ParcelModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> firstProvider, ck0.a_2<ParcelApi> secondProvider) {
    return new FormatterFactory(module, firstProvider, secondProvider);
  }
  public static TransitInfoView provideFormatter(ParcelModule module, io.reactivex.disposables.CompositeDisposable subscriptions, ParcelApi parcelApi) {
    // The TransitInfoView is built by provideParcelBookingStore from the subscriptions and the
    // ParcelApi, in that order.
    return dagger.internal.Preconditions.f(module.provideParcelBookingStore(subscriptions, parcelApi));
  }

  @Override public TransitInfoView get() {
    // Each call reads both providers and asks the module again.
    return provideFormatter(module, firstProvider.get(), secondProvider.get());
  }
}
