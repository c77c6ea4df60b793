/*
 * Builds a DeepLinkPresenter by asking BnplModule.provideBnplCore for it, with a
 * CompositeDisposable and an AppRepository drawn from the two stored providers. get() resolves
 * both providers and hands the values to the static provideBnplCore, which rejects a null result;
 * create is a static shorthand for the constructor.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.AppRepository;
import deeplink.DeepLinkPresenter;

public final class BnplModuleProvideBnplCoreFactory implements Provider<DeepLinkPresenter> {
  private final BnplModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<AppRepository> configProvider;

  public BnplModuleProvideBnplCoreFactory(BnplModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<AppRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.configProvider = provider2;
  }

  /**
   * Takes resolved values, so a caller that already holds them can skip the providers; a null from
   * the module raises a NullPointerException from checkNotNullFromProvides.
   */
  public static DeepLinkPresenter provideBnplCore(BnplModule bnplModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, AppRepository appRepository) {
    return Preconditions.checkNotNullFromProvides(bnplModule.provideBnplCore(mainDisposable, appRepository));
  }

  public static BnplModuleProvideBnplCoreFactory create(BnplModule bnplModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<AppRepository> provider2) {
    return new BnplModuleProvideBnplCoreFactory(bnplModule, provider, provider2);
  }

  @Override
  public DeepLinkPresenter get() {
    return provideBnplCore(this.module, this.mainProvider.get(), this.configProvider.get());
  }
}
