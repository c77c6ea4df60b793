package app.pin3;

//Listener methods are triggered in their respective activities
public interface PinListener {
    /**
     * PinEntryFragment calls onPinSubmit; PinVerifyFragment calls onPinChanged.
     */
    void onPinSubmit(String pin);
    void onPinChanged(String pin);
}
