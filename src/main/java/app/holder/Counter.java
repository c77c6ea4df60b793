/*
 * Holds an int count fixed at construction, readable through getCount.
 */
package app.holder;

public class Counter {
    private int count;

    public Counter(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
