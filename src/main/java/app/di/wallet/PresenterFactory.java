/*
 * Supplies the ContactSearchView behind WalletComponent's contactSearchView accessor by calling
 * RecipientSearchModule.provideRecipientRepository with a CompositeDisposable and a
 * ReferralService, both drawn from providers on each get. The component wraps this factory in
 * DoubleCheck, so the module method runs once per component.
 */
package app.di.wallet;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.network.api.ReferralService;
import app.sendmoney2.ContactSearchView;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PresenterFactory implements Provider<ContactSearchView> {
  private final RecipientSearchModule module;

  private final Provider<CompositeDisposable> clientProvider;

  private final Provider<ReferralService> configProvider;

  public PresenterFactory(RecipientSearchModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  public static PresenterFactory create(RecipientSearchModule module,
      Provider<CompositeDisposable> clientProvider,
      Provider<ReferralService> configProvider) {
    return new PresenterFactory(module, clientProvider, configProvider);
  }

  public static ContactSearchView providePresenter(RecipientSearchModule instance,
      CompositeDisposable client, ReferralService config) {
    // A null from the module triggers a NullPointerException here rather than being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipientRepository(client, config));
  }

  @Override
  public ContactSearchView get() {
    // Argument order matches the module method: the disposable first, then the referral service.
    return providePresenter(module, clientProvider.get(), configProvider.get());
  }
}
