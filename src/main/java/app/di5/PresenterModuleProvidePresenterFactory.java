package app.di5;

import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.chat.contract.ChatPresenter;

/**
 * Yields a ChatPresenter from PresenterModule.providePresenter, using rides, parcel and food
 * dependencies.
 */
public final class PresenterModuleProvidePresenterFactory implements ck0.a_2<ChatPresenter> {
  private final PresenterModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<RidesApi> keyProvider;

  private final ck0.a_2<ParcelApi> optionProvider;

  private final ck0.a_2<FoodRepository> extraProvider;

  /**
   * optionProvider is the ParcelApi and extraProvider the FoodRepository. The fields follow
   * parameter position, not their names.
   */
  public PresenterModuleProvidePresenterFactory(PresenterModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<RidesApi> provider2, ck0.a_2<ParcelApi> provider3,
      ck0.a_2<FoodRepository> provider4) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.optionProvider = provider3;
    this.extraProvider = provider4;
  }

  public static PresenterModuleProvidePresenterFactory create(PresenterModule presenterModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<RidesApi> provider2,
      ck0.a_2<ParcelApi> provider3, ck0.a_2<FoodRepository> provider4) {
    return new PresenterModuleProvidePresenterFactory(presenterModule, provider, provider2, provider3, provider4);
  }

  public static ChatPresenter providePresenter(PresenterModule presenterModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi,
      ParcelApi parcelApi, FoodRepository foodRepository) {
    return dagger.internal.Preconditions.f(presenterModule.providePresenter(mainDisposable, ridesApi, parcelApi, foodRepository));
  }

  @Override
  public ChatPresenter get() {
    // Order must match providePresenter: io.reactivex.disposables.CompositeDisposable, RidesApi, ParcelApi, FoodRepository. Every
    // provider is asked again on each call.
    return providePresenter(this.module, this.mainProvider.get(), this.keyProvider.get(), this.optionProvider.get(), this.extraProvider.get());
  }
}
