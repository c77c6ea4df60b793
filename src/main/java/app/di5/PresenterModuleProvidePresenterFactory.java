/*
 * Supplies a ChatPresenter by calling PresenterModule.providePresenter with four dependencies: a
 * CompositeDisposable, a RidesApi, a ParcelApi and a FoodRepository. The constructor and create
 * only store the module and the four providers; get() resolves them and passes the values to the
 * static providePresenter, which can also be called directly with values in hand.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.FoodRepository;
import app.api.services.ParcelApi;
import app.api.services.RidesApi;
import app.chat.contract.ChatPresenter;

public final class PresenterModuleProvidePresenterFactory implements Provider<ChatPresenter> {
  private final PresenterModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Carries the RidesApi; with optionProvider (ParcelApi) and extraProvider (FoodRepository) it
   * fills the second to fourth arguments of providePresenter in that order.
   */
  private final Provider<RidesApi> keyProvider;

  private final Provider<ParcelApi> optionProvider;

  private final Provider<FoodRepository> extraProvider;

  /**
   * Stores the four providers without calling them, so construction triggers no dependency
   * resolution.
   */
  public PresenterModuleProvidePresenterFactory(PresenterModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2, Provider<ParcelApi> provider3,
      Provider<FoodRepository> provider4) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
    this.optionProvider = provider3;
    this.extraProvider = provider4;
  }

  public static PresenterModuleProvidePresenterFactory create(PresenterModule presenterModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2,
      Provider<ParcelApi> provider3, Provider<FoodRepository> provider4) {
    return new PresenterModuleProvidePresenterFactory(presenterModule, provider, provider2, provider3, provider4);
  }

  public static ChatPresenter providePresenter(PresenterModule presenterModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, RidesApi ridesApi,
      ParcelApi parcelApi, FoodRepository foodRepository) {
    // A null presenter from the module is not returned; checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(presenterModule.providePresenter(mainDisposable, ridesApi, parcelApi, foodRepository));
  }

  @Override
  public ChatPresenter get() {
    // Order must match providePresenter: io.reactivex.disposables.CompositeDisposable, RidesApi, ParcelApi, FoodRepository. Every
    // provider is asked again on each call.
    return providePresenter(this.module, this.mainProvider.get(), this.keyProvider.get(), this.optionProvider.get(), this.extraProvider.get());
  }
}
