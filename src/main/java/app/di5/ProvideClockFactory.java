/*
 * Hands out the InAppDialogController that CoreModule.provideClock returns. It takes no other
 * inputs, so each get() is forwarded straight to the module.
 */
package app.di5;

import app.mitazo.InAppDialogController;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideClockFactory implements Provider {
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
    // A null from the module is turned into a NullPointerException rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideClock());
  }

  @Override
  public InAppDialogController get() {
    return provideClock(module);
  }
}
