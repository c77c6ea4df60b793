/*
 * Keeps one private boolean flag that is supplied at construction.
 */
package app.holder;

public class FlagHolder {
    private boolean isAvailable;

    public FlagHolder(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
