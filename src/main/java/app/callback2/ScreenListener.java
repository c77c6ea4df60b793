/*
 * Six no-argument screen event callbacks; DefaultScreenListener gives empty implementations of all
 * six.
 */
package app.callback2;

public interface ScreenListener {
    void onRetry();

    void onBack();

    void onStart();

    void onComplete2();

    void onResume2();

    void onDismiss();
}
