package di;

import app.ride2.RidePresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a RidePresenter from ZenleVikModule.provideIntercityReview. No value is kept
 * between calls.
 */
public final class ZenleVikModule_ProvideIntercityReviewFactory implements ck0.a_2<RidePresenter> {
  private final ZenleVikModule module;

  private final ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final ck0.a_2<OrderRepository> extraProvider;

  /**
   * Final fields fix the providers at construction. A null module fails only when get() runs.
   */
  public ZenleVikModule_ProvideIntercityReviewFactory(ZenleVikModule module, ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      ck0.a_2<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityReviewFactory create(ZenleVikModule module,
      ck0.a_2<io.reactivex.disposables.CompositeDisposable> sourceProvider, ck0.a_2<OrderRepository> extraProvider) {
    return new ZenleVikModule_ProvideIntercityReviewFactory(module, sourceProvider, extraProvider);
  }

  public static RidePresenter provideIntercityReview(ZenleVikModule instance, io.reactivex.disposables.CompositeDisposable source,
      OrderRepository extra) {
    return dagger.internal.Preconditions.f(instance.provideIntercityReview(source, extra));
  }

  @Override
  public RidePresenter get() {
    // Both providers are re-read on each call, source first.
    return provideIntercityReview(module, sourceProvider.get(), extraProvider.get());
  }
}
