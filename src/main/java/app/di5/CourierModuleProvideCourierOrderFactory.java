package app.di5;

import app.api.services.CourierRepository;
import app.quasalia.ConsignmentView;

/**
 * Yields a ConsignmentView from CourierModule.provideCourierOrder.
 */
public final class CourierModuleProvideCourierOrderFactory implements ck0.a_2<ConsignmentView> {
  private final CourierModule module;

  private final ck0.a_2<mi0.a_2> mainProvider;

  private final ck0.a_2<CourierRepository> keyProvider;

  public CourierModuleProvideCourierOrderFactory(CourierModule module, ck0.a_2<mi0.a_2> provider,
      ck0.a_2<CourierRepository> provider2) {
    this.module = module;
    this.mainProvider = provider;
    this.keyProvider = provider2;
  }

  public static CourierModuleProvideCourierOrderFactory create(CourierModule courierModule,
      ck0.a_2<mi0.a_2> provider, ck0.a_2<CourierRepository> provider2) {
    return new CourierModuleProvideCourierOrderFactory(courierModule, provider, provider2);
  }

  public static ConsignmentView provideCourierOrder(CourierModule courierModule,
      mi0.a_2 mainDisposable, CourierRepository courierRepository) {
    return hi0.b_2.f(courierModule.provideCourierOrder(mainDisposable, courierRepository));
  }

  @Override
  public ConsignmentView get() {
    // The mi0.a_2 comes first and the CourierRepository second, matching provideCourierOrder.
    // Nothing is cached here, so each get() builds through the module again.
    return provideCourierOrder(this.module, this.mainProvider.get(), this.keyProvider.get());
  }
}
