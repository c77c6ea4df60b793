package di;

import app.recharge.amount.AmountPresenter;
import app.api.services.SubscriptionRepository;

/**
 * Supplies an AmountPresenter from BnplModule.provideBnplPlan, using an io.reactivex.disposables.CompositeDisposable and a
 * SubscriptionRepository.
 */
public final class BnplModule_ProvideBnplPlanFactory implements ck0.a_2<AmountPresenter> {
  private final BnplModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<SubscriptionRepository> extraProvider;

  public BnplModule_ProvideBnplPlanFactory(BnplModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<SubscriptionRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Static form. The module's result passes through dagger.internal.Preconditions.f.
   */
  public static AmountPresenter provideBnplPlan(BnplModule instance, io.reactivex.disposables.CompositeDisposable source,
      SubscriptionRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideBnplPlan(source, extra));
  }

  public static BnplModule_ProvideBnplPlanFactory create(BnplModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<SubscriptionRepository> extraProvider) {
    return new BnplModule_ProvideBnplPlanFactory(module, sourceProvider, extraProvider);
  }

  @Override
  public AmountPresenter get() {
    // Each call re-reads source, then extra; nothing is cached.
    return provideBnplPlan(module, sourceProvider.get(), extraProvider.get());
  }
}
