/*
 * Gives typed access to a scanner overlay's close and flash buttons, created only by bind on an
 * already inflated view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

public final class ScannerOverlayBinding {
    private final RelativeLayout rootLayout;
    public final ImageView ivCloseBtn;
    public final ImageView ivFlashBtn;

    private ScannerOverlayBinding(RelativeLayout relativeLayout, ImageView imageView, ImageView imageView2) {
        this.rootLayout = relativeLayout;
        this.ivCloseBtn = imageView;
        this.ivFlashBtn = imageView2;
    }

    /**
     * Looks up ivCloseBtn, then ivFlashBtn, with id naming the current lookup so the exception
     * reports the first one missing.
     */
    public static ScannerOverlayBinding bind(View view) {
        int id = R.id.ivCloseBtn;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.ivFlashBtn;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                // Both children are found before the root is cast, so the root must be a
                // RelativeLayout or a ClassCastException follows.
                return new ScannerOverlayBinding((RelativeLayout) view, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
