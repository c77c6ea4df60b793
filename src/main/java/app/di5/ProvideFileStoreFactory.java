/*
 * Supplies an InAppUpdateController by feeding a Context from the injected provider into
 * CoreModule.provideFileStore. Nothing is stored between calls, so every get() fetches a Context
 * and asks the module again.
 */
package app.di5;

import android.content.Context;
import app.update.InAppUpdateController;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideFileStoreFactory implements Provider {
  private final CoreModule module;

  private final Provider<Context> contextProvider;

  public ProvideFileStoreFactory(CoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static ProvideFileStoreFactory create(CoreModule module,
      Provider<Context> contextProvider) {
    return new ProvideFileStoreFactory(module, contextProvider);
  }

  /**
   * <p>See {@link CoreModule#provideFileStore}.
   */
  public static InAppUpdateController provideFileStore(CoreModule instance, Context context) {
    // A null module or a null result from the module ends in NullPointerException; the latter is
    // raised by Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideFileStore(context));
  }

  @Override
  public InAppUpdateController get() {
    return provideFileStore(module, contextProvider.get());
  }
}
