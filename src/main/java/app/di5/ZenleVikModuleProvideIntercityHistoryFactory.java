/*
 * Wraps ZenleVikModule.provideIntercityHistory as a javax.inject.Provider. The constructor and
 * create store the module with a CompositeDisposable provider and an OrderRepository provider;
 * get() resolves both on every call and hands them to the static provideIntercityHistory, so no
 * QuotationPresenter is kept here.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import app.courier.quotation.QuotationPresenter;

/**
 * Yields a QuotationPresenter from ZenleVikModule.provideIntercityHistory. It takes the
 * same module and dependency types as the IntercitySupport factory but produces a different type.
 */
public final class ZenleVikModuleProvideIntercityHistoryFactory implements Provider<QuotationPresenter> {
  private final ZenleVikModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies the OrderRepository, passed second to the module.
   */
  private final Provider<OrderRepository> keyProvider;

  public ZenleVikModuleProvideIntercityHistoryFactory(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<OrderRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static ZenleVikModuleProvideIntercityHistoryFactory create(ZenleVikModule zenleVikModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<OrderRepository> provider2) {
    return new ZenleVikModuleProvideIntercityHistoryFactory(zenleVikModule, provider, provider2);
  }

  /**
   * Usable without the factory when the disposable and repository are already resolved.
   */
  public static QuotationPresenter provideIntercityHistory(ZenleVikModule zenleVikModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, OrderRepository orderRepository) {
    // A null from the module never reaches the caller: checkNotNullFromProvides throws a
    // NullPointerException instead.
    return Preconditions.checkNotNullFromProvides(zenleVikModule.provideIntercityHistory(mainDisposable, orderRepository));
  }

  @Override
  public QuotationPresenter get() {
    return provideIntercityHistory(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
