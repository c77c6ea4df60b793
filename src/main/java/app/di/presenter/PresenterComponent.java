package app.di.presenter;

import app.items.view.ItemsPresenter;

/**
 * What DaggerPresenterComponent builds: the split's limit presenter.
 */
public interface PresenterComponent {
  ItemsPresenter getPresenter();
}
