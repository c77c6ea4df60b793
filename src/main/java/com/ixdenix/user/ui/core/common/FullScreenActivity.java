/*
 * Provides a base activity whose content is drawn behind a transparent status bar. onCreate
 * applies the window and system-UI flags right after the superclass runs, choosing them by API
 * level.
 */
package com.ixdenix.user.ui.core.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.ixdenix.user.ui.base.BaseActivity;

public class FullScreenActivity extends BaseActivity {


    /**
     * On API 19–20 only the translucent-status flag is used. From 19 up, the layout flags let
     * content extend under the status bar. From 21 the translucent flag is cleared again, because
     * a status bar color only applies when that flag is off, and the color is set to transparent.
     */
    private void applyFullScreenFlags() {
        // Lay content out behind a transparent status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * Sets or clears the given bits in the window flags. For example, flags 0b0110 with bits
     * 0b0100 and on false gives 0b0010. The change takes effect only once the attributes are
     * written back.
     */
    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFullScreenFlags();
    }
}
