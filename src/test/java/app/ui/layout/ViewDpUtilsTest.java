/*
 * Checks the dp helpers on an hdpi screen, where density is 1.5.
 */
package app.ui.layout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.ixdenix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The hdpi qualifier sets the density that the conversions read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "hdpi")
public class ViewDpUtilsTest {

    @Test
    public void convertsWithTheScreenDensityFromTheLinkedResources() {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms the app's resources are linked, since the helpers take the density from them.
        assertEquals("Ixdenix", app.getString(R.string.app_name));
        // hdpi is density 1.5: dpToPx rounds, setPaddingDp truncates.
        assertEquals(5, ViewDpUtils.dpToPx(3, app));
        View view = new View(app);
        ViewDpUtils.setPaddingDp(view, 3, 0, 0, 0);
        assertEquals(4, view.getPaddingLeft());
        // A null context converts to 0.
        assertEquals(0, ViewDpUtils.dpToPx(3, null));
    }

    @Test
    public void setsMarginsOnlyOnMarginLayoutParams() {
        Application app = RuntimeEnvironment.getApplication();
        View view = new View(app);
        view.setLayoutParams(new FrameLayout.LayoutParams(10, 10));
        // FrameLayout.LayoutParams extends MarginLayoutParams, so the margins apply: 2 dp gives 3
        // px and 8 dp gives 12.
        ViewDpUtils.setMarginDp(view, 2, 4, 6, 8);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(3, params.leftMargin);
        assertEquals(12, params.bottomMargin);
    }
}
