package app.core.di;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Supplies the wallet component's presenters with the CompositeDisposable that holds their
 * requests.
 */
public final class CoreClientModule {

  public CompositeDisposable provideCoreClient() {
    return new CompositeDisposable();
  }
}
