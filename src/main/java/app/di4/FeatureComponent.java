/*
 * Builds a small graph that exposes three BNPL-related presenters from a MainProvider. Builder
 * defaults BnplModule and DisposableModule and requires dependencies. FeatureComponentImpl creates
 * one shared CompositeDisposable, two forwarders into MainProvider, and three DoubleCheck-memoized
 * presenters. Each accessor returns the single instance of its presenter.
 */
package app.di4;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.AppRepository;
import app.api.services.SubscriptionRepository;
import di.BnplModule_ProvideBnplPlanFactory;
import app.di5.BnplModule;
import app.di5.BnplModuleProvideBnplPaymentFactory;
import app.di5.ConfigFactory;
import app.di5.DisposableModule;
import app.di5.BnplModuleProvideBnplCoreFactory;
import app.recharge.amount.AmountPresenter;
import app.bnpl2.BnplSubscriptionPresenter;
import deeplink.DeepLinkPresenter;

public final class FeatureComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BnplModule featureModule;

    private DisposableModule commonModule;

    private MainProvider dependencies;

    private Builder() {
    }

    /**
     * Throws IllegalStateException from checkBuilderRequirement if dependencies(...) was not
     * called. Both modules fall back to new instances because the builder exposes no setters for
     * them.
     */
    public CoreApiProvider build() {
      if (featureModule == null) {
        this.featureModule = new BnplModule();
      }
      if (commonModule == null) {
        this.commonModule = new DisposableModule();
      }
      Preconditions.checkBuilderRequirement(dependencies, MainProvider.class);
      return new FeatureComponentImpl(featureModule, commonModule, dependencies);
    }

    public Builder dependencies(MainProvider dependencies) {
      // A null argument fails here with NullPointerException.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }
  }

  private static final class FeatureComponentImpl implements CoreApiProvider {
    private final FeatureComponentImpl self = this;

    private Provider<io.reactivex.disposables.CompositeDisposable> configProvider;

    private Provider<SubscriptionRepository> gatewayProvider;

    private Provider<AppRepository> storeProvider;

    private Provider<AmountPresenter> paymentProvider;

    private Provider<DeepLinkPresenter> validatorProvider;

    private Provider<BnplSubscriptionPresenter> handlerProvider;

    private FeatureComponentImpl(BnplModule featureModuleParam, DisposableModule commonModuleParam,
        MainProvider dependenciesParam) {

      initialize(featureModuleParam, commonModuleParam, dependenciesParam);

    }

    private void initialize(final BnplModule featureModuleParam,
        final DisposableModule commonModuleParam, final MainProvider dependenciesParam) {
      // Shared by all three presenter factories below, so they hold the same CompositeDisposable.
      this.configProvider = DoubleCheck.provider(ConfigFactory.create(commonModuleParam));

      // Used by two factories (plan and payment), but each get() calls getMainOnboardingApi()
      // again; only the memoized presenters keep what they received.
      this.gatewayProvider = new GatewayProvider(dependenciesParam);

      this.paymentProvider = DoubleCheck.provider(BnplModule_ProvideBnplPlanFactory.create(featureModuleParam, this.configProvider, this.gatewayProvider));

      // Assigned after the plan factory but before BnplCore, its only consumer; moving it below
      // that line would pass null.
      this.storeProvider = new StoreProvider(dependenciesParam);

      this.validatorProvider = DoubleCheck.provider(BnplModuleProvideBnplCoreFactory.create(featureModuleParam, this.configProvider, this.storeProvider));

      this.handlerProvider = DoubleCheck.provider(BnplModuleProvideBnplPaymentFactory.create(featureModuleParam, this.configProvider, this.gatewayProvider));

    }

    /**
     * Returns the presenter built by the BnplPayment factory; the accessor name does not match the
     * type.
     */
    @Override
    public BnplSubscriptionPresenter getNotificationApi() {
      return handlerProvider.get();
    }

    @Override
    public AmountPresenter getHistoryApi() {
      // Returns the memoized AmountPresenter from the BnplPlan factory.
      return paymentProvider.get();
    }

    @Override
    public DeepLinkPresenter getLimitsApi() {
      // Returns the memoized DeepLinkPresenter from the BnplCore factory, the only one built from
      // AppRepository.
      return validatorProvider.get();
    }

    private static final class GatewayProvider implements Provider<SubscriptionRepository> {
      private final MainProvider dependencies;

      GatewayProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public SubscriptionRepository get() {
        // Throws NullPointerException if MainProvider returns null, on each get().
        return Preconditions.checkNotNullFromComponent(dependencies.getMainOnboardingApi());
      }
    }

    private static final class StoreProvider implements Provider<AppRepository> {
      private final MainProvider dependencies;

      StoreProvider(MainProvider dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public AppRepository get() {
        // Same null check, against getMainCacheApi().
        return Preconditions.checkNotNullFromComponent(dependencies.getMainCacheApi());
      }
    }
  }
}
