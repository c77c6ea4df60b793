package di;

import app.presentation.pocket.PocketPresenter;
import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import app.api.services.RideInfoApi;

/**
 * Supplies a PocketPresenter from ServiceModule.provideSignInStore, which takes four dependencies.
 */
public final class ServiceModule_ProvideSignInStoreFactory implements ck0.a_2<PocketPresenter> {
  private final ServiceModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<AppRepository> extraProvider;

  private final ck0.a_2<ProfileApi> thirdProvider;

  private final ck0.a_2<RideInfoApi> fourthProvider;

  /**
   * Providers are kept in the order source, AppRepository, ProfileApi, RideInfoApi, the same order
   * get() reads them.
   */
  public ServiceModule_ProvideSignInStoreFactory(ServiceModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<AppRepository> extraProvider, ck0.a_2<ProfileApi> thirdProvider,
      ck0.a_2<RideInfoApi> fourthProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ServiceModule_ProvideSignInStoreFactory create(ServiceModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<AppRepository> extraProvider,
      ck0.a_2<ProfileApi> thirdProvider, ck0.a_2<RideInfoApi> fourthProvider) {
    return new ServiceModule_ProvideSignInStoreFactory(module, sourceProvider, extraProvider, thirdProvider, fourthProvider);
  }

  /**
   * Arguments reach the module in the order they are declared here.
   */
  public static PocketPresenter provideSignInStore(ServiceModule instance, io.reactivex.disposables.CompositeDisposable source,
      AppRepository extra, ProfileApi third, RideInfoApi fourth) {
    return dagger.internal.Preconditions.f(instance.provideSignInStore(source, extra, third, fourth));
  }

  @Override
  public PocketPresenter get() {
    // All four providers are read on every call, left to right. One that throws stops the call
    // before the module runs.
    return provideSignInStore(module, sourceProvider.get(), extraProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
