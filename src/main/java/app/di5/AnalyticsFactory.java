/*
 * Supplies an OrderDetailPresenter by handing a CompositeDisposable and an AreaRepository, each
 * pulled from its own provider, to ServiceModule.provideLocationStore. The static provideAnalytics
 * does the module call and the null check, while get() only gathers the two inputs and delegates
 * to it. Nothing is cached here, so every get() repeats both provider lookups and the module call.
 */
package app.di5;

import app.api.services.AreaRepository;
import orderdetail.contract.OrderDetailPresenter;

/**
 * Provides the {@link OrderDetailPresenter} from the {@link ServiceModule}.
 */
public final class AnalyticsFactory implements javax.inject.Provider<OrderDetailPresenter> {
  private final ServiceModule module;
  private final javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider;
  private final javax.inject.Provider<AreaRepository> secondProvider;

  public AnalyticsFactory(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    this.module = module;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }
  public static AnalyticsFactory create(ServiceModule module, javax.inject.Provider<io.reactivex.disposables.CompositeDisposable> firstProvider, javax.inject.Provider<AreaRepository> secondProvider) {
    return new AnalyticsFactory(module, firstProvider, secondProvider);
  }
  public static OrderDetailPresenter provideAnalytics(ServiceModule module, io.reactivex.disposables.CompositeDisposable subscriptions, AreaRepository areaApi) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive null from this path.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideLocationStore(subscriptions, areaApi));
  }

  @Override public OrderDetailPresenter get() {
    return provideAnalytics(module, firstProvider.get(), secondProvider.get());
  }
}
