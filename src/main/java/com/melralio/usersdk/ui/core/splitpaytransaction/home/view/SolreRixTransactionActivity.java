/*
 * Sets the layout and toolbar title, makes the notification button open the info dialog, then
 * places the transaction list fragment into the fragment container. The layout must be set first,
 * because the button and the container are looked up in it.
 */
package com.melralio.usersdk.ui.core.splitpaytransaction.home.view;

import android.os.Bundle;
import android.view.View;

import com.melralio.usersdk.ui.common.base.BaseActivity;

import kotlin.Unit;

import resources.Layouts;
import resources.Strings;
import resources.ViewIds;

import splitpayinfo.SolreRixInfoDialog;

import splitpaylist.SolreRixTransactionFragment;

import utils.FragmentUtils;

/**
 * Hosts the split pay transaction list and a button that opens SolreRixInfoDialog.
 */
public final class SolreRixTransactionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.activity_split_pay_transaction);

        setToolbarTitle(Strings.split_pay_title);

        View fabNotification = findViewById(ViewIds.fab_notification);
        FragmentUtils.setOnClick(fabNotification, () -> {
            new SolreRixInfoDialog().show(getSupportFragmentManager(), null);
            // The click helper takes a callback that returns Kotlin's Unit, so each lambda ends by
            // returning Unit.INSTANCE.
            return Unit.INSTANCE;
        });

        getSupportFragmentManager().r().c(ViewIds.fragment_container, SolreRixTransactionFragment.Companion.newInstance(true, null), SolreRixTransactionFragment.Companion.getTag()).k();
    }
}
