/*
 * StringSet backed by an ArrayList that never holds duplicates, because add skips ids already
 * present. Membership checks are linear scans using equals. Removing an absent id does nothing.
 */
package app.stringset;

import java.util.ArrayList;

public class ArrayStringSet implements StringSet {

    private ArrayList<String> mItems = new ArrayList<>();

    @Override
    public void remove(String id) {
        if (mItems.contains(id)) {
            mItems.remove(id);
        }
    }

    @Override
    public void add(String id) {
        if (!mItems.contains(id)) {
            mItems.add(id);
        }
    }

    @Override
    public boolean contains(String id) {
        return mItems.contains(id);
    }
}
