/*
 * Supplies a PromoPresenter from UserCoreModule.provideUserSettings, fed with a
 * CompositeDisposable and a ProfileApi taken from two providers. create and the constructor only
 * store the providers. Each get() resolves both afresh and repeats the module call, so any sharing
 * of instances comes from the providers and the module, not from this class.
 */
package app.di5;

import app.api.services.ProfileApi;
import calmerio.PromoPresenter;

public final class AuthClientFactory implements javax.inject.Provider<PromoPresenter> {
  private final UserCoreModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<ProfileApi> source;

  public AuthClientFactory(UserCoreModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<ProfileApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static AuthClientFactory create(UserCoreModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config, javax.inject.Provider<ProfileApi> source) {
    return new AuthClientFactory(module, config, source);
  }

  /**
   * Callable without a factory instance. The module result always goes through dagger.internal.Preconditions.f.
   */
  public static PromoPresenter provideAuthClient(UserCoreModule module, io.reactivex.disposables.CompositeDisposable config,
      ProfileApi source) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserSettings(config, source));
  }

  @Override
  public PromoPresenter get() {
    // Arguments are evaluated left to right, so the CompositeDisposable provider is asked before
    // the ProfileApi one.
    return provideAuthClient(module, config.get(), source.get());
  }
}
