/*
 * Turns RidesModule.provideRideCancel into a Provider of OrderRatingPresenter, supplying a
 * CompositeDisposable and a RidesApi from two providers.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.RidesApi;
import app.order.rating.OrderRatingPresenter;

/**
 * Provides the {@link OrderRatingPresenter} from {@link RidesModule#provideRideCancel}.
 */
public final class OrderRatingFactory implements Provider<OrderRatingPresenter> {
  private final RidesModule module;
  /**
   * Supplies the first argument of provideRideCancel. secondProvider supplies the RidesApi that
   * goes second.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final Provider<RidesApi> secondProvider;

  public OrderRatingFactory(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static OrderRatingFactory create(RidesModule module, Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, Provider<RidesApi> secondProvider) {
    return new OrderRatingFactory(module, firstProvider, secondProvider);
  }

  @Override public OrderRatingPresenter get() {
    // Both providers are queried on every call in declaration order, and nothing is cached, so
    // each get() may yield a new presenter. A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRideCancel(firstProvider.get(), secondProvider.get()));
  }
}
