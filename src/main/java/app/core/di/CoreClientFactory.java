/*
 * Adapts CoreClientModule to javax.inject.Provider: create only stores the module, and each get()
 * calls provideCoreClient, which returns a new CompositeDisposable every time, since nothing here
 * caches it.
 */
package app.core.di;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import javax.inject.Provider;

/**
 * Builds the CompositeDisposable of CoreClientModule.
 */
public final class CoreClientFactory implements Provider<CompositeDisposable> {
  private final CoreClientModule module;

  private CoreClientFactory(CoreClientModule module) {
    this.module = module;
  }

  public static CoreClientFactory create(CoreClientModule module) {
    return new CoreClientFactory(module);
  }

  @Override
  public CompositeDisposable get() {
    return module.provideCoreClient();
  }
}
