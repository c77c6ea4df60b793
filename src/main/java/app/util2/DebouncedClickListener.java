/*
 * Blocks repeat taps on a view for two seconds after each tap: onClick makes the view
 * non-clickable, posts a delayed re-enable, then forwards the tap to the OnSingleClickListener.
 */
package app.util2;

import android.os.Handler;
import android.view.View;

public class DebouncedClickListener implements View.OnClickListener {

    private int debounceMillis = 2000;

    public interface OnSingleClickListener {
        void onSingleClick(View v);
    }

    private OnSingleClickListener listener;

    public DebouncedClickListener(OnSingleClickListener listener) {
        this.setListener(listener);
    }

    private void disableClickTemporarily(View v) {
        v.setClickable(false);
        // The no-argument Handler binds to the calling thread's Looper, here the main thread that
        // delivers clicks, so the re-enable runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v.setClickable(true);
            }
        }, debounceMillis);
    }

    @Override
    public void onClick(View v) {
        disableClickTemporarily(v);
        if (this.listener != null) {
            this.listener.onSingleClick(v);
        }
    }

    private void setListener(OnSingleClickListener listener) {
        this.listener = listener;
    }
}
