package app.util2;

/**
 * How long AppUtils.showToast keeps a message up: SHORT or LONG, as Toast's two lengths.
 */
public enum ToastDuration {
    SHORT,
    LONG
}
