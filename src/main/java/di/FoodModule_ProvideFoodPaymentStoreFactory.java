/*
 * Serves OrderDetailsPresenter instances by forwarding to FoodModule.provideFoodPaymentStore. The
 * factory holds no state apart from the module and two providers set once at construction. On
 * every get(), a CompositeDisposable and a FoodRepository are drawn fresh and handed over, and the
 * module method runs again because no result is stored.
 */
package di;

import app.di5.FoodModule;
import javax.inject.Provider;
import app.order.details.OrderDetailsPresenter;
import app.api.services.FoodRepository;

/**
 * Supplies an OrderDetailsPresenter from FoodModule.provideFoodPaymentStore, using an io.reactivex.disposables.CompositeDisposable and
 * a FoodRepository.
 */
public final class FoodModule_ProvideFoodPaymentStoreFactory implements Provider<OrderDetailsPresenter> {
  private final FoodModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider;

  private final Provider<FoodRepository> extraProvider;

  public FoodModule_ProvideFoodPaymentStoreFactory(FoodModule module, Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider,
      Provider<FoodRepository> extraProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
    this.extraProvider = extraProvider;
  }

  public static FoodModule_ProvideFoodPaymentStoreFactory create(FoodModule module,
      Provider<io.reactivex.disposables.CompositeDisposable> sourceProvider, Provider<FoodRepository> extraProvider) {
    return new FoodModule_ProvideFoodPaymentStoreFactory(module, sourceProvider, extraProvider);
  }

  public static OrderDetailsPresenter provideFoodPaymentStore(FoodModule instance, io.reactivex.disposables.CompositeDisposable source,
      FoodRepository extra) {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException here, for
    // both the static and the get() path.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideFoodPaymentStore(source, extra));
  }

  @Override
  public OrderDetailsPresenter get() {
    return provideFoodPaymentStore(module, sourceProvider.get(), extraProvider.get());
  }
}
