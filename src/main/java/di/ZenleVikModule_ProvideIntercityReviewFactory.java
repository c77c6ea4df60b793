/*
 * Wraps ZenleVikModule.provideIntercityReview as a javax.inject.Provider of RidePresenter.
 * Construction stores the module with the CompositeDisposable and OrderRepository providers. Every
 * get() fetches both, in that order, and passes them through the static method, which runs the
 * module and checks the result.
 */
package di;

import app.di5.ZenleVikModule;

import app.ride2.RidePresenter;
import app.api.services.OrderRepository;

/**
 * Supplies a RidePresenter from ZenleVikModule.provideIntercityReview. No value is kept
 * between calls.
 */
public final class ZenleVikModule_ProvideIntercityReviewFactory implements javax.inject.Provider<RidePresenter> {
  private final ZenleVikModule module;

  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final javax.inject.Provider<OrderRepository> extraProvider;

  public ZenleVikModule_ProvideIntercityReviewFactory(ZenleVikModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      javax.inject.Provider<OrderRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static ZenleVikModule_ProvideIntercityReviewFactory create(ZenleVikModule module,
      javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, javax.inject.Provider<OrderRepository> extraProvider) {
    // Equivalent to the constructor; it calls neither provider.
    return new ZenleVikModule_ProvideIntercityReviewFactory(module, sourceProvider, extraProvider);
  }

  public static RidePresenter provideIntercityReview(ZenleVikModule instance, io.reactivex.disposables.CompositeDisposable source,
      OrderRepository extra) {
    // A null from the module leads checkNotNullFromProvides to throw NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideIntercityReview(source, extra));
  }

  @Override
  public RidePresenter get() {
    // A failure in either provider stops the call before the module method runs.
    return provideIntercityReview(module, sourceProvider.get(), extraProvider.get());
  }
}
