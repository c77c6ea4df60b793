/*
 * Wraps CourierModule.provideCourierStatus as a Provider of SelectionPresenter, resolving a
 * CompositeDisposable and a CourierRepository from two providers on each request.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.CourierRepository;
import selection.contract.SelectionPresenter;

/**
 * Yields a SelectionPresenter from CourierModule.provideCourierStatus.
 */
public final class CourierModuleProvideCourierStatusFactory implements Provider<SelectionPresenter> {
  private final CourierModule module;

  /**
   * Supplies the CompositeDisposable that goes to the module as its first argument.
   */
  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies the CourierRepository that goes to the module as its second argument.
   */
  private final Provider<CourierRepository> keyProvider;

  /**
   * Stores the providers without calling them, so nothing is resolved until get(). The argument
   * provider becomes mainProvider and provider2 becomes keyProvider.
   */
  public CourierModuleProvideCourierStatusFactory(CourierModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<CourierRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CourierModuleProvideCourierStatusFactory create(CourierModule courierModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<CourierRepository> provider2) {
    return new CourierModuleProvideCourierStatusFactory(courierModule, provider, provider2);
  }

  /**
   * Static form that needs no factory instance. It passes already resolved values straight to the
   * module and throws NullPointerException if the module returns null.
   */
  public static SelectionPresenter provideCourierStatus(CourierModule courierModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, CourierRepository courierRepository) {
    return Preconditions.checkNotNullFromProvides(courierModule.provideCourierStatus(mainDisposable, courierRepository));
  }

  @Override
  public SelectionPresenter get() {
    // The io.reactivex.disposables.CompositeDisposable comes first and the CourierRepository second, matching provideCourierStatus.
    // Nothing is cached here, so each get() builds through the module again.
    return provideCourierStatus(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
