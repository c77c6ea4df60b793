/*
 * Screen that shows the shop order history. onCreate sets the layout and toolbar title, then puts
 * a new ShopOrderHistoryFragment into the flContent container.
 */
package com.ixdenix.user.ui.shop.history;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.ui.base.BaseActivity;

import app.shop.history.ShopOrderHistoryFragment;

public class ShopHistoryActivity extends BaseActivity {
    private void initViews() {
        try {
            // The fragment replaces whatever flContent holds, so this has to run after
            // setContentView has created that container.
            ShopOrderHistoryFragment fragment = ShopOrderHistoryFragment.Companion.newInstance(false);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.flContent, fragment);
            transaction.commit();
        } catch (Exception e) {
            // A failed transaction is logged and leaves the screen with only its toolbar, so the
            // activity does not crash.
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_history);
        setupToolbar();
        setToolbarTitle(getString(R.string.order_history));
        initViews();
    }
}
