/*
 * Supplies a PaymentAmountView by calling ServiceModule.provideBnplStore with a
 * CompositeDisposable, a WalletManager and a SubscriptionRepository, each taken from an injected
 * provider. The factory keeps only the module and the three providers. Every get() therefore pulls
 * fresh values from each provider and calls the module again; nothing is cached here.
 */
package app.di5;

import app.api.services.SubscriptionRepository;
import app.ui.payment.PaymentAmountView;
import dagger.internal.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import javax.inject.Provider;
import pay.analytics.WalletManager;

public final class ProvideBnplStoreFactory implements Provider<PaymentAmountView> {
  private final ServiceModule module;

  private final Provider<CompositeDisposable> configProvider;

  private final Provider<WalletManager> dependencyProvider;

  private final Provider<SubscriptionRepository> extraProvider;

  public ProvideBnplStoreFactory(ServiceModule module, Provider<CompositeDisposable> configProvider,
      Provider<WalletManager> dependencyProvider,
      Provider<SubscriptionRepository> extraProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideBnplStore}.
   */
  public static PaymentAmountView provideBnplStore(ServiceModule instance, CompositeDisposable config,
      WalletManager dependency, SubscriptionRepository extra) {
    // Static, so callers that already hold the values can skip the providers. If the module
    // returns null, Preconditions throws NullPointerException rather than returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideBnplStore(config, dependency, extra));
  }

  public static ProvideBnplStoreFactory create(ServiceModule module,
      Provider<CompositeDisposable> configProvider, Provider<WalletManager> dependencyProvider,
      Provider<SubscriptionRepository> extraProvider) {
    return new ProvideBnplStoreFactory(module, configProvider, dependencyProvider, extraProvider);
  }

  @Override
  public PaymentAmountView get() {
    // Java evaluates arguments left to right, so the disposable, wallet and subscription providers
    // are queried in that order before the module runs.
    return provideBnplStore(module, configProvider.get(), dependencyProvider.get(), extraProvider.get());
  }
}
