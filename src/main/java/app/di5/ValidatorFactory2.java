package app.di5;

import app.api.services.ProfileApi;
import selection.SelectionPresenter;

/**
 * The SelectionPresenter comes from UserCoreModule.provideUserWallet. Nothing is cached, so every
 * get() repeats that call with freshly fetched inputs.
 */
public final class ValidatorFactory2 implements ck0.a_2<SelectionPresenter> {
  private final UserCoreModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> config;

  private final ck0.a_2<ProfileApi> source;

  public ValidatorFactory2(UserCoreModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> config,
      ck0.a_2<ProfileApi> source) {
    this.module = module;
    this.config = config;
    this.source = source;
  }

  public static ValidatorFactory2 create(UserCoreModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> config, ck0.a_2<ProfileApi> source) {
    return new ValidatorFactory2(module, config, source);
  }

  /**
   * Static for direct use with resolved inputs. The result goes through dagger.internal.Preconditions.f.
   */
  public static SelectionPresenter provideValidator(UserCoreModule module,
      io.reactivex.disposables.CompositeDisposable config, ProfileApi source) {
    return dagger.internal.Preconditions.f(module.provideUserWallet(config, source));
  }

  @Override
  public SelectionPresenter get() {
    return provideValidator(module, config.get(), source.get());
  }
}
