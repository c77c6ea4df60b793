package app.weltanex;

import app.mvp.Presenter;

/**
 * Adds onStart and onStop hooks on top of the base presenter contract.
 */
public interface WeltaNexPresenter extends Presenter<WeltaNexView> {
    public void onStart();

    public void onStop();
}
