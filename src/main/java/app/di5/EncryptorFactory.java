/*
 * Supplies a ProfilePresenter from UserCoreModule.provideUserCoreSession, which takes a
 * CompositeDisposable, a ProfileApi and an AppRepository. The constructor and create only record
 * the module and the three providers. get() resolves the providers in that order and hands the
 * values to the static provideEncryptor, which makes the module call. Nothing is stored, so each
 * get() repeats the lookups and the call.
 */
package app.di5;

import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import profile.contract.ProfilePresenter;

public final class EncryptorFactory implements javax.inject.Provider<ProfilePresenter> {
  private final UserCoreModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<ProfileApi> source;

  private final javax.inject.Provider<AppRepository> store;

  public EncryptorFactory(UserCoreModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<ProfileApi> source, javax.inject.Provider<AppRepository> store) {
    this.module = module;
    this.config = config;
    this.source = source;
    this.store = store;
  }

  public static EncryptorFactory create(UserCoreModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config, javax.inject.Provider<ProfileApi> source,
      javax.inject.Provider<AppRepository> store) {
    return new EncryptorFactory(module, config, source, store);
  }

  /**
   * ProfileApi comes before AppRepository here and in the module call, so any reordering must keep
   * both in step. The result goes through dagger.internal.Preconditions.f.
   */
  public static ProfilePresenter provideEncryptor(UserCoreModule module, io.reactivex.disposables.CompositeDisposable config,
      ProfileApi source, AppRepository store) {
    // A null ProfilePresenter from the module becomes a NullPointerException thrown by
    // checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserCoreSession(config, source, store));
  }

  @Override
  public ProfilePresenter get() {
    // Each provider's get() runs exactly once per call, left to right.
    return provideEncryptor(module, config.get(), source.get(), store.get());
  }
}
