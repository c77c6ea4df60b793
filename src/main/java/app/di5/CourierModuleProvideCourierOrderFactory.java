/*
 * Produces a ConsignmentView through CourierModule.provideCourierOrder, fed by a
 * CompositeDisposable and a CourierRepository. The two providers are held from construction and
 * only resolved inside get(), which delegates to the static provideCourierOrder; that static form
 * can also be called directly with values already in hand.
 */
package app.di5;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.services.CourierRepository;
import app.quasalia.ConsignmentView;

public final class CourierModuleProvideCourierOrderFactory implements Provider<ConsignmentView> {
  private final CourierModule module;

  private final Provider<io.reactivex.disposables.CompositeDisposable> mainProvider;

  /**
   * Supplies the CourierRepository, the second argument of provideCourierOrder.
   */
  private final Provider<CourierRepository> keyProvider;

  public CourierModuleProvideCourierOrderFactory(CourierModule module, Provider<io.reactivex.disposables.CompositeDisposable> provider,
      Provider<CourierRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CourierModuleProvideCourierOrderFactory create(CourierModule courierModule,
      Provider<io.reactivex.disposables.CompositeDisposable> provider, Provider<CourierRepository> provider2) {
    return new CourierModuleProvideCourierOrderFactory(courierModule, provider, provider2);
  }

  public static ConsignmentView provideCourierOrder(CourierModule courierModule,
      io.reactivex.disposables.CompositeDisposable mainDisposable, CourierRepository courierRepository) {
    // checkNotNullFromProvides returns the module's value unchanged, or throws a
    // NullPointerException when it is null.
    return Preconditions.checkNotNullFromProvides(courierModule.provideCourierOrder(mainDisposable, courierRepository));
  }

  @Override
  public ConsignmentView get() {
    // The io.reactivex.disposables.CompositeDisposable comes first and the CourierRepository second, matching provideCourierOrder.
    // Nothing is cached here, so each get() builds through the module again.
    return provideCourierOrder(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
