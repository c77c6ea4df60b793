/*
 * Callbacks the history presenter drives: paired show and hide calls for the initial and load-more
 * spinners, page results, and errors. Page numbers start at 1.
 */
package app.wallet.history;

import com.ixdenix.sdk.wallet.customer.model.db.Transaction;

import app.api.error.ApiError;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.ArrayList;

public interface WalletHistoryView extends MvpView {
        void hideLoadMore();

        /**
         * detail is the ApiError for that page, and page is the page number the presenter
         * requested.
         */
        void showPageError(ApiError detail, int page);

        void showError();

        void showTransactions(ArrayList<Transaction> transactions, int page);

        void showInitialLoading();

        void hideInitialLoading();

        void showLoadMore();
}
