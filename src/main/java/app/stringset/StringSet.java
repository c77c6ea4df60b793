/*
 * Minimal set contract for string ids: membership test, add and remove.
 */
package app.stringset;

public interface StringSet {
    boolean contains(String id);

    void remove(String id);

    void add(String id);
}
