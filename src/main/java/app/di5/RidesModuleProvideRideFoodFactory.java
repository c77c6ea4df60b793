/*
 * Produces a ConfirmView from RidesModule.provideRideFood, using a CompositeDisposable and a
 * RidesApi. get() resolves both stored providers in that order and passes the values to the static
 * provideRideFood, which throws a NullPointerException if the module returns null.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import app.ui.confirm.ConfirmView;

public final class RidesModuleProvideRideFoodFactory implements Provider<ConfirmView> {
  private final RidesModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<RidesApi> keyProvider;

  public RidesModuleProvideRideFoodFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<RidesApi> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static RidesModuleProvideRideFoodFactory create(RidesModule ridesModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<RidesApi> provider2) {
    return new RidesModuleProvideRideFoodFactory(ridesModule, provider, provider2);
  }

  public static ConfirmView provideRideFood(RidesModule ridesModule, io.reactivex.disposables.CompositeDisposable mainDisposable,
      RidesApi ridesApi) {
    return Preconditions.checkNotNullFromProvides(ridesModule.provideRideFood(mainDisposable, ridesApi));
  }

  @Override
  public ConfirmView get() {
    // Nothing is cached here, so every call reaches the module again; whether the disposable or
    // RidesApi is shared across calls depends on the providers passed in.
    return provideRideFood(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
