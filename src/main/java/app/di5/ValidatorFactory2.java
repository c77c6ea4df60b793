/*
 * Supplies a SelectionPresenter from UserCoreModule.provideUserWallet, given a CompositeDisposable
 * and a ProfileApi from two stored providers. Construction only records them. Each get() resolves
 * both again and calls the module again, keeping no result.
 */
package app.di5;

import app.api.services.ProfileApi;
import selection.SelectionPresenter;

public final class ValidatorFactory2 implements javax.inject.Provider<SelectionPresenter> {
  private final UserCoreModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config;

  private final javax.inject.Provider<ProfileApi> source;

  public ValidatorFactory2(UserCoreModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config,
      javax.inject.Provider<ProfileApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ValidatorFactory2 create(UserCoreModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> config, javax.inject.Provider<ProfileApi> source) {
    return new ValidatorFactory2(module, config, source);
  }

  /**
   * Static for direct use with resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static SelectionPresenter provideValidator(UserCoreModule module,
      io.reactivex.disposables.CompositeDisposable config, ProfileApi source) {
    // A null module result makes checkNotNullFromProvides throw NullPointerException, so get()
    // never returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserWallet(config, source));
  }

  @Override
  public SelectionPresenter get() {
    // The CompositeDisposable provider is asked before the ProfileApi provider, in argument order.
    return provideValidator(module, config.get(), source.get());
  }
}
