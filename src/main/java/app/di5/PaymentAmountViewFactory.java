package app.di5;

import app.api.services.SubscriptionRepository;
import app.ui.payment.PaymentAmountView;
import pay.analytics.WalletManager;

/**
 * Provides the {@link PaymentAmountView} from the {@link ServiceModule}.
 */
public final class PaymentAmountViewFactory implements javax.inject.Provider<PaymentAmountView> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<WalletManager> secondProvider;
  private final javax.inject.Provider<SubscriptionRepository> thirdProvider;

  public PaymentAmountViewFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<WalletManager> secondProvider, javax.inject.Provider<SubscriptionRepository> thirdProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }
  public static PaymentAmountViewFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<WalletManager> secondProvider, javax.inject.Provider<SubscriptionRepository> thirdProvider) {
    return new PaymentAmountViewFactory(module, firstProvider, secondProvider, thirdProvider);
  }
  public static PaymentAmountView provideBnplStore(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, WalletManager walletManager, SubscriptionRepository subscriptionRepository) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideBnplStore(subscriptions, walletManager, subscriptionRepository));
  }

  @Override public PaymentAmountView get() {
    return provideBnplStore(module, firstProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
