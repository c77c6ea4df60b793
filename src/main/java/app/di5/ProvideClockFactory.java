package app.di5;

import app.mitazo.InAppDialogController;
import checks.NullChecks;
import food.model.InstanceProvider;

/**
 * Needs only the module. It has no providers to resolve.
 */
public final class ProvideClockFactory implements InstanceProvider {
  private final CoreModule module;

  public ProvideClockFactory(CoreModule module) {
    this.module = module;
  }

  public static ProvideClockFactory create(CoreModule module) {
    return new ProvideClockFactory(module);
  }

  /**
   * <p>See {@link CoreModule#provideClock}.
   */
  public static InAppDialogController provideClock(CoreModule instance) {
    // A null instance throws NullPointerException here.
    return NullChecks.checkNotNull(instance.provideClock());
  }

  /**
   * Calls provideClock again on every call. Nothing is cached.
   */
  @Override
  public InAppDialogController get() {
    return provideClock(module);
  }
}
