/*
 * Mosby MVP presenter contract for WeltaNexView with start and stop hooks.
 */
package app.weltanex;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

public interface WeltaNexPresenter extends MvpPresenter<WeltaNexView> {
    public void onStart();

    public void onStop();
}
