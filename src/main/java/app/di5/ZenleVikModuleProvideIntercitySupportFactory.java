/*
 * Connects ZenleVikModule.provideIntercitySupport to the javax.inject.Provider interface for
 * QuasaLiaPresenter. The module and two providers are stored at construction without being called;
 * get() resolves them each time and delegates to the static provideIntercitySupport, which can
 * also be called directly with values already in hand.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.OrderRepository;
import courier.details2.QuasaLiaPresenter;

/**
 * Yields a QuasaLiaPresenter from ZenleVikModule.provideIntercitySupport.
 */
public final class ZenleVikModuleProvideIntercitySupportFactory implements Provider<QuasaLiaPresenter> {
  private final ZenleVikModule module;

  /**
   * Resolved on every get() for the first module argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  private final Provider<OrderRepository> keyProvider;

  public ZenleVikModuleProvideIntercitySupportFactory(ZenleVikModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<OrderRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ZenleVikModuleProvideIntercitySupportFactory create(ZenleVikModule zenleVikModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<OrderRepository> provider2) {
    return new ZenleVikModuleProvideIntercitySupportFactory(zenleVikModule, provider, provider2);
  }

  public static QuasaLiaPresenter provideIntercitySupport(ZenleVikModule zenleVikModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, OrderRepository orderRepository) {
    // checkNotNullFromProvides returns the module's presenter unchanged, or throws a
    // NullPointerException if the module returned null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(zenleVikModule.provideIntercitySupport(mainDisposable, orderRepository));
  }

  @Override
  public QuasaLiaPresenter get() {
    // Argument order must match provideIntercitySupport: the io.reactivex.disposables.CompositeDisposable first, then the
    // OrderRepository held by keyProvider. The two types differ, so a swap fails to compile.
    return provideIntercitySupport(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
