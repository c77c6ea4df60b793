/*
 * No-op ScreenListener in which every callback has an empty body, so subclasses override only the
 * events they need.
 */
package app.callback2;

public class DefaultScreenListener implements ScreenListener {

    @Override
    public void onRetry() {

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete2() {

    }

    @Override
    public void onResume2() {

    }

    @Override
    public void onDismiss() {

    }

    public void onStop() {

    }

}
