package app.scroll;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollPositionHelper {

    /**
     * Get scroll position of a scrollable view: the scroll offset from the top, or the
     * remaining scroll distance to the bottom.
     *
     * @param scrollView view to calculate scroll offset
     * @param fromTop whether to calculate scroll offset from top
     * @return scroll offset, or 0 if it cannot be calculated
     */
    public int computeScrollOffset(View scrollView, boolean fromTop) {
        // A null view, like any unsupported view type, yields 0.
        if (scrollView == null) {
            return 0;
        }
        int scrollY = 0;
        if (scrollView instanceof ScrollView) {
            if (fromTop) {
                scrollY = scrollView.getScrollY();
            } else {
                ScrollView scrollViewParent = (ScrollView) scrollView;
                View scrollViewChild = scrollViewParent.getChildAt(0);
                // Distance left to the bottom, which assumes the ScrollView has a child. Example:
                // child bottom 2000, height 800, scrollY 500 gives 2000 - 1300 = 700.
                scrollY = scrollViewChild.getBottom()
                    - (scrollViewParent.getHeight() + scrollViewParent.getScrollY());
            }
        } else if (scrollView instanceof ListView) {
            ListView listView = (ListView) scrollView;
            // An empty list or a missing adapter returns 0.
            if (listView.getChildCount() > 0) {ListAdapter listViewAdapter = listView.getAdapter();
                if (listViewAdapter == null) {
                    return scrollY;
                }
                if (fromTop) {
                    // get first visible row
                    View lastVisibleListViewChild = listView.getChildAt(0);
                    int lastVisibleListViewChildPosition = listView.getFirstVisiblePosition();
                    // Assumes every row has the same height. Example: position 3, row height 100,
                    // top -40 gives 300 + 40 = 340.
                    scrollY = (lastVisibleListViewChildPosition * lastVisibleListViewChild.getHeight()) - lastVisibleListViewChild.getTop();
                } else {
                    // get last visible row
                    View lastVisibleListViewChild = listView.getChildAt(listView.getChildCount() - 1);
                    // Count of rows after the last visible one. Example: 20 items with last
                    // visible position 14 gives 5.
                    int lastVisibleListViewChildPosition = (listViewAdapter.getCount() - listView.getLastVisiblePosition() - 1);
                    // remaining rows times row height + bottom of last child - bottom of list
                    scrollY = (lastVisibleListViewChildPosition * lastVisibleListViewChild.getHeight())
                        + lastVisibleListViewChild.getBottom() - listView.getBottom();
                }
            }
        } else if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;
            // No children or no adapter returns 0.
            if (recyclerView.getChildCount() > 0) {
                RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();

                if (recyclerView.getAdapter() == null) {
                    return scrollY;
                }
                if (fromTop) {
                    // get first visible item
                    View firstVisibleChild = recyclerView.getChildAt(0);
                    int childHeight =
                        linearLayoutManager.getDecoratedMeasuredHeight(firstVisibleChild);
                    int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(firstVisibleChild);
                    // Assumes uniform item height, so position times childHeight estimates the
                    // offset above the first visible item.
                    scrollY = firstVisibleItemPosition * childHeight
                        - linearLayoutManager.getDecoratedTop(firstVisibleChild);
                } else {
                    // get last visible item
                    View lastVisibleChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                    int childHeight =
                        linearLayoutManager.getDecoratedMeasuredHeight(lastVisibleChild);
                    // Count of items after the last visible one.
                    int lastVisibleItemPosition = recyclerView.getAdapter().getItemCount() - recyclerView.getChildAdapterPosition(lastVisibleChild) - 1;
                    scrollY = lastVisibleItemPosition * childHeight
                        + linearLayoutManager.getDecoratedBottom(lastVisibleChild)
                        - recyclerView.getBottom();
                }
            }
        }
        return scrollY;
    }
}
