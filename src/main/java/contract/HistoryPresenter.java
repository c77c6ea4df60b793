package contract;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;

/**
 * Loads the withdrawal history: loadHistory from the first page, loadMore the next one.
 */
public interface HistoryPresenter extends MvpPresenter<HistoryView> {
    void loadHistory();

    void loadMore();
}
