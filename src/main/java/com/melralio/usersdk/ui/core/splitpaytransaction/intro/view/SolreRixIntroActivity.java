/*
 * Shows a one-screen intro for split pay. Each creation sets a flag in the shared store to true.
 * The close button only finishes the screen. The open area launches the transaction screen and
 * then finishes, so Back does not return to the intro.
 */
package com.melralio.usersdk.ui.core.splitpaytransaction.intro.view;

import android.os.Bundle;
import android.view.View;

import com.melralio.usersdk.ui.common.base.BaseActivity;
import com.melralio.usersdk.ui.core.splitpaytransaction.home.view.SolreRixTransactionActivity;

import kotlin.Unit;

import resources.Layouts;
import resources.ViewIds;

import utils.FragmentUtils;
import utils.ServiceLocator;

public final class SolreRixIntroActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_split_pay_intro);

        // This runs on every creation, including recreation, before any button is tapped.
        ServiceLocator.Companion.getStore().setFlag(true);

        View btnClose = findViewById(ViewIds.btn_close);
        FragmentUtils.setOnClick(btnClose, () -> {
            finish();
            return Unit.INSTANCE;
        });

        View llOpenSplit = findViewById(ViewIds.ll_open_split);
        FragmentUtils.setOnClick(llOpenSplit, () -> {
            FragmentUtils.launchActivity(this, SolreRixTransactionActivity.class);
            finish();
            return Unit.INSTANCE;
        });
    }
}
