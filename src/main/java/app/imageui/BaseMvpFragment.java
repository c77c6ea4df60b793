package app.imageui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.ixdenix.sdk.wallet.customer.ui.base.WalletBaseActivity;

import app.api.error.ApiError;

/**
 * The wallet's base fragment over Mosby 3 (whose MvpFragment is built on the support library): the presenter
 * is created once and is attached to the fragment, its view, while the fragment's view exists. API errors show
 * as the wallet screen that holds the fragment shows them.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment implements MvpView {

    private P presenter;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter == null) presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        presenter.detachView(getRetainInstance());
        super.onDestroyView();
    }

    protected void showApiError(ApiError apiError) {
        if (getActivity() instanceof WalletBaseActivity) ((WalletBaseActivity<?, ?>) getActivity()).showError4(apiError);
    }

    protected void handleError(ApiError apiError) {
        showApiError(apiError);
    }
}
