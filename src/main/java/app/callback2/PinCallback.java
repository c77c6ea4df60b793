package app.callback2;

/** Hears the PIN that the user entered in the PIN dialog. */
public interface PinCallback {
    void onPinEntered(String pin);
}
