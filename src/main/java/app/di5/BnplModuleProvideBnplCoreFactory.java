package app.di5;

import app.api.services.AppRepository;
import deeplink.DeepLinkPresenter;

/**
 * Yields a DeepLinkPresenter from BnplModule.provideBnplCore, asking both providers again on every
 * get().
 */
public final class BnplModuleProvideBnplCoreFactory implements ck0.a_2<DeepLinkPresenter> {
  private final BnplModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final ck0.a_2<AppRepository> configProvider;

  /**
   * Providers are stored without checks. A null one surfaces as a NullPointerException only when
   * get() first runs.
   */
  public BnplModuleProvideBnplCoreFactory(BnplModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider,
      ck0.a_2<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.configProvider = provider2;
  }

  public static DeepLinkPresenter provideBnplCore(BnplModule bnplModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    return dagger.internal.Preconditions.f(bnplModule.provideBnplCore(mainDisposable, appRepository));
  }

  public static BnplModuleProvideBnplCoreFactory create(BnplModule bnplModule,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> provider, ck0.a_2<AppRepository> provider2) {
    return new BnplModuleProvideBnplCoreFactory(bnplModule, provider, provider2);
  }

  @Override
  public DeepLinkPresenter get() {
    return provideBnplCore(this.module, this.mainProvider.get(), this.configProvider.get());
  }
}
