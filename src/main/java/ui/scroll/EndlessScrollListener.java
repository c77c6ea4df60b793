package ui.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells its owner when a linear list leaves or reaches its top, and asks for the next page when
 * the last row comes into view (onEndReached when it is the end of what was asked for).
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int page = 1;
    private int previousCount;

    protected EndlessScrollListener(RecyclerView recyclerView) {
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    }

    public abstract void onScrolledAwayFromTop();

    public abstract void onScrolledToTop();

    public abstract void onLoadMore(int page);

    public abstract void onEndReached();

    /** Starts the paging again from the first page. */
    public void reset() {
        page = 1;
        previousCount = 0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
            onScrolledToTop();
        } else {
            onScrolledAwayFromTop();
        }
        int count = layoutManager.getItemCount();
        if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= count - 1) {
            if (count > previousCount) {
                previousCount = count;
                page++;
                onLoadMore(page);
            } else {
                onEndReached();
            }
        }
    }
}
