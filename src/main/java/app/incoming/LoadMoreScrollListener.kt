package app.incoming

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the presenter for more items once the list is scrolled down to its end.
 */
class LoadMoreScrollListener(
  private val manager: LinearLayoutManager,
  private val fragment: OutgoingRequestsFragment
) : RecyclerView.OnScrollListener() {

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    // Loads only on downward scrolls once the end is visible, e.g. 5 visible from position 15 of
    // 20.
    if (dy > 0) {
      if (manager.childCount
        + manager.findFirstVisibleItemPosition()
        >= manager.itemCount
      ) {
        fragment.presenter.loadItems()
      }
    }
  }
}
