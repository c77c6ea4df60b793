/*
 * Supplies a BnplSubscriptionPresenter by calling BnplModule.provideBnplPayment with a
 * CompositeDisposable and a SubscriptionRepository. The constructor only stores the module and
 * both providers; nothing is resolved until get(), which pulls one value from each provider and
 * passes them to provideValue.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.SubscriptionRepository;
import app.bnpl2.BnplSubscriptionPresenter;

public final class BnplModuleProvideBnplPaymentFactory implements Provider<BnplSubscriptionPresenter> {
  private final BnplModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<SubscriptionRepository> keyProvider;

  public BnplModuleProvideBnplPaymentFactory(BnplModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<SubscriptionRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static BnplSubscriptionPresenter provideValue(BnplModule bnplModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, SubscriptionRepository subscriptionRepository) {
    return Preconditions.checkNotNullFromProvides(bnplModule.provideBnplPayment(mainDisposable, subscriptionRepository));
  }

  public static BnplModuleProvideBnplPaymentFactory create(BnplModule bnplModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<SubscriptionRepository> provider2) {
    return new BnplModuleProvideBnplPaymentFactory(bnplModule, provider, provider2);
  }

  @Override
  public BnplSubscriptionPresenter get() {
    // No result is cached here, so each call builds through the module again and asks both
    // providers anew; provideValue throws a NullPointerException if the module returns null.
    return provideValue(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
