package app.wallet.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on only when the previous one is at least a second old, so a double tap submits once.
 */
public class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL_MS = 1000;

    public interface SingleClickCallback {
        void onSingleClick(View v);
    }

    private final SingleClickCallback callback;
    private long lastClickTime;

    public SingleClickListener(SingleClickCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL_MS) return;
        lastClickTime = now;
        callback.onSingleClick(v);
    }
}
