package di;

import app.recharge.amount.AmountPresenter;
import app.api.services.SubscriptionRepository;

/**
 * Supplies an AmountPresenter from BnplModule.provideBnplPlan, using an mi0.a_2 and a
 * SubscriptionRepository.
 */
public final class BnplModule_ProvideBnplPlanFactory implements ck0.a_2<AmountPresenter> {
  private final BnplModule module;

  private final ck0.a_2<mi0.a_2> sourceProvider;

  private final ck0.a_2<SubscriptionRepository> extraProvider;

  public BnplModule_ProvideBnplPlanFactory(BnplModule module, ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<SubscriptionRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Static form. The module's result passes through hi0.b_2.f.
   */
  public static AmountPresenter provideBnplPlan(BnplModule instance, mi0.a_2 source,
      SubscriptionRepository extra) {
    return hi0.b_2.f(instance.provideBnplPlan(source, extra));
  }

  public static BnplModule_ProvideBnplPlanFactory create(BnplModule module,
      ck0.a_2<mi0.a_2> sourceProvider,
      ck0.a_2<SubscriptionRepository> extraProvider) {
    return new BnplModule_ProvideBnplPlanFactory(module, sourceProvider, extraProvider);
  }

  @Override
  public AmountPresenter get() {
    // Each call re-reads source, then extra; nothing is cached.
    return provideBnplPlan(module, sourceProvider.get(), extraProvider.get());
  }
}
