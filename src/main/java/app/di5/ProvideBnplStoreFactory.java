package app.di5;

import app.api.services.SubscriptionRepository;
import app.ui.payment.PaymentAmountView;
import checks.NullChecks;
import config.FeatureConfig;
import food.model.InstanceProvider;
import pay.analytics.WalletManager;

/**
 * Builds a PaymentAmountView via ServiceModule from config, a WalletManager and a
 * SubscriptionRepository. The result is never kept here.
 */
public final class ProvideBnplStoreFactory implements InstanceProvider {
  private final ServiceModule module;

  private final InstanceProvider<FeatureConfig> configProvider;

  private final InstanceProvider<WalletManager> dependencyProvider;

  private final InstanceProvider<SubscriptionRepository> extraProvider;

  public ProvideBnplStoreFactory(ServiceModule module, InstanceProvider<FeatureConfig> configProvider,
      InstanceProvider<WalletManager> dependencyProvider,
      InstanceProvider<SubscriptionRepository> extraProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.dependencyProvider = dependencyProvider;
    // Stored as given. A null provider fails only when get() calls it.
    this.extraProvider = extraProvider;
  }

  /**
   * <p>See {@link ServiceModule#provideBnplStore}.
   */
  public static PaymentAmountView provideBnplStore(ServiceModule instance, FeatureConfig config,
      WalletManager dependency, SubscriptionRepository extra) {
    // The order config, WalletManager, SubscriptionRepository must match the module method. A null
    // instance throws NullPointerException.
    return NullChecks.checkNotNull(instance.provideBnplStore(config, dependency, extra));
  }

  public static ProvideBnplStoreFactory create(ServiceModule module,
      InstanceProvider<FeatureConfig> configProvider, InstanceProvider<WalletManager> dependencyProvider,
      InstanceProvider<SubscriptionRepository> extraProvider) {
    return new ProvideBnplStoreFactory(module, configProvider, dependencyProvider, extraProvider);
  }

  /**
   * Resolves the three providers in argument order on every call.
   */
  @Override
  public PaymentAmountView get() {
    return provideBnplStore(module, configProvider.get(), dependencyProvider.get(), extraProvider.get());
  }
}
