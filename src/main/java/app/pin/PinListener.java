/*
 * Callbacks a host implements to receive the trimmed PIN from each PIN fragment.
 */
package app.pin;

public interface PinListener {
    void onCreatePin(String pin);

    void onEnterPin(String pin);

    void onConfirmPin(String pin);
}
