/*
 * Wires six presenters from a MainProvider: the builder takes the parent, build creates
 * SettingsComponentImpl, and each getter combines one cached CompositeDisposable with ProfileApi
 * and, for two of them, AppRepository pulled from the parent. Parent values are re-read on every
 * call rather than kept, so a change in what MainProvider returns shows up in the next presenter
 * built.
 */
package app.di;

import account.AccountPresenter;
import app.api.services.AppRepository;
import app.api.services.ProfileApi;
import app.attachment.AttachmentPresenter;
import app.di4.MainProvider;
import app.di4.SettingsProvider;
import app.di5.AuthClientFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.EncryptorFactory;
import app.di5.FilterFactory;
import app.di5.UserCoreModule;
import app.di5.ValidatorFactory2;
import calmerio.PromoPresenter;
import profile.contract.ProfilePresenter;
import selection.SelectionPresenter;
import editprofile.EditProfileContract;

/**
 * Builds SettingsProvider from a MainProvider, as AppComponent builds ApplicationComponent.
 * UserCoreModule and DisposableModule are always new; every getter builds a new presenter.
 */
public final class SettingsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MainProvider appComponent;

    private Builder() {
    }

    public Builder appComponent(MainProvider appComponent) {
      // A null parent fails here at once with NullPointerException instead of later in build.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }

    public SettingsProvider build() {
      // Throws IllegalStateException naming MainProvider when appComponent was never called.
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, MainProvider.class);
      return new SettingsComponentImpl(new UserCoreModule(), new DisposableModule(), appComponent);
    }
  }

  private static final class SettingsComponentImpl implements SettingsProvider {
    private final UserCoreModule userCoreModule;

    /**
     * This is the io.reactivex CompositeDisposable type, not the rxjava3 one that CoreClientModule
     * supplies.
     */
    private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

    private final javax.inject.Provider<ProfileApi> sessionProvider;

    private final javax.inject.Provider<AppRepository> storeProvider;

    private SettingsComponentImpl(UserCoreModule userCoreModule, DisposableModule commonModule,
        final MainProvider dependencies) {
      this.userCoreModule = userCoreModule;
      // DoubleCheck caches the first CompositeDisposable, so every presenter from this component
      // instance shares that one container; a second build() gives a new one.
      this.configProvider = dagger.internal.DoubleCheck.provider(ConfigFactory.create(commonModule));
      // Same MainProvider sources as AppComponent's SessionProvider and StoreProvider.
      this.sessionProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainLinksApi());
      // Not cached: each get() asks the parent again, and a null answer throws
      // NullPointerException here.
      this.storeProvider = () -> dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getMainCacheApi());
    }

    @Override
    public EditProfileContract getThemeApi() {
      return userCoreModule.provideUserProfile(configProvider.get(), sessionProvider.get());
    }

    @Override
    public ProfilePresenter getLocaleApi() {
      // Builds a fresh factory on each call and takes one value from it; the factory receives the
      // providers, not their values.
      return EncryptorFactory.create(userCoreModule, configProvider, sessionProvider, storeProvider).get();
    }

    @Override
    public SelectionPresenter getPrivacyApi() {
      return ValidatorFactory2.create(userCoreModule, configProvider, sessionProvider).get();
    }

    @Override
    public AccountPresenter getSecurityPrefsApi() {
      return userCoreModule.provideUserCoreAccount(configProvider.get(), storeProvider.get(), sessionProvider.get());
    }

    @Override
    public AttachmentPresenter getDisplayApi() {
      return FilterFactory.create(userCoreModule, configProvider, sessionProvider).get();
    }

    @Override
    public PromoPresenter getAccessibilityApi() {
      return AuthClientFactory.create(userCoreModule, configProvider, sessionProvider).get();
    }
  }
}
