/*
 * Adapts BnplModule.provideBnplPlan to the javax.inject.Provider contract so an AmountPresenter
 * can be requested on demand. The constructor and create only store the module and the two
 * dependency providers, and nothing is fetched until get(). Each get() pulls a CompositeDisposable
 * and a SubscriptionRepository, then runs the module method afresh, because this class caches no
 * result.
 */
package di;

import app.di5.BnplModule;
import app.recharge.amount.AmountPresenter;
import app.api.services.SubscriptionRepository;

/**
 * Supplies an AmountPresenter from BnplModule.provideBnplPlan, using an io.reactivex.disposables.CompositeDisposable and a
 * SubscriptionRepository.
 */
public final class BnplModule_ProvideBnplPlanFactory implements javax.inject.Provider<AmountPresenter> {
  private final BnplModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<SubscriptionRepository> extraProvider;

  public BnplModule_ProvideBnplPlanFactory(BnplModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<SubscriptionRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  /**
   * Static form. The module's result passes through dagger.internal.Preconditions.f.
   */
  public static AmountPresenter provideBnplPlan(BnplModule instance, io.reactivex.disposables.CompositeDisposable source,
      SubscriptionRepository extra) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module method returns
    // null, so this method never hands back null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideBnplPlan(source, extra));
  }

  public static BnplModule_ProvideBnplPlanFactory create(BnplModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<SubscriptionRepository> extraProvider) {
    return new BnplModule_ProvideBnplPlanFactory(module, sourceProvider, extraProvider);
  }

  @Override
  public AmountPresenter get() {
    // Arguments are evaluated left to right, so the CompositeDisposable is fetched first. An
    // exception from either provider stops the call before the module runs.
    return provideBnplPlan(module, sourceProvider.get(), extraProvider.get());
  }
}
