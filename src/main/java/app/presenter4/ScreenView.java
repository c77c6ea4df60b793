/*
 * Declares the Mosby MVP view callbacks for refreshing, showing, hiding and binding an ApiError.
 */
package app.presenter4;

import app.api.error.ApiError;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/*
 * MVP View for the screen.
 * */
public interface ScreenView extends MvpView {
    void refresh();
    void show();
    void hide();
    void bindListener(ApiError listener);
}
