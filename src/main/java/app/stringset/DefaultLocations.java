/*
 * Shared constants; interface fields are implicitly public static final. Every caller gets the
 * same transparent ColorDrawable instance and the same two fixed LatLng points, and sampleOrder
 * holds 0, 1, 2.
 */
package app.stringset;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.ixdenix.sdk.wrapper.map.model.LatLng;

public interface DefaultLocations {
    int[] sampleOrder = new int[]{
            0,
            1,
            2
    };
    Long zeroValue = 0L;
    Drawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
    LatLng dhakaLocation = new LatLng(23.7805733, 90.2792388);
    LatLng kathmanduLocation = new LatLng(27.7089559, 85.2911132);
}
