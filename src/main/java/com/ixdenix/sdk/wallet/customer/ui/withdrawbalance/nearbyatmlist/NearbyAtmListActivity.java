/*
 * Lists the ATM booths handed over by the map screen and offers a button that starts the next
 * withdrawal step with the same ChannelInfo. onCreate sets up the toolbar and views, then reads
 * both extras, and only after that builds the RecyclerView, because the adapter is created with
 * the booth list read from the intent.
 */
package com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.nearbyatmlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdenix.sdk.wallet.customer.model.api.withdrawbalance.atmbooth.WithdrawAtmBootDataResponse;
import com.ixdenix.sdk.wallet.customer.ui.withdrawbalance.obteno.view.ObteNoActivity;

import java.util.ArrayList;

import app.model.payment.ChannelInfo;
import app.session.SessionManager;

import pay.analytics.LayoutRes;
import pay.analytics.PayAnalyticsEvents;
import pay.analytics.StringIds;
import pay.analytics.ViewIds;

import ui.atmbooth.AtmBoothAdapter;

public class NearbyAtmListActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_METHOD_MODEL = "methodModel";
    private static final String EXTRA_ATM_BOOTH_LIST = "atmBoothList";

    private RecyclerView atmListView;

    private TextView withdrawButton;

    private ChannelInfo methodModel;

    private ArrayList<WithdrawAtmBootDataResponse> atmBooths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activityNearbyAtmList);
        setupToolbar();

        initViews();

        readIntentExtras();
        setupRecyclerView();
    }

    public static Intent createIntent(Activity activity, final ChannelInfo channelInfo,
                                      final ArrayList<WithdrawAtmBootDataResponse> atmBooths) {
        Intent i = new Intent(activity, NearbyAtmListActivity.class);
        i.putExtra(EXTRA_METHOD_MODEL, channelInfo);
        i.putExtra(EXTRA_ATM_BOOTH_LIST, atmBooths);
        return i;
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the layout's toolbar.
        getSupportActionBar().setTitle(getString(StringIds.nearbyAtmListTitle));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The up arrow behaves like the back button, returning to the previous screen rather than
        // starting a new one.
        toolbar.setNavigationOnClickListener(this::onNavigationClick);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    private void initViews() {
        atmListView = findViewById(ViewIds.atmList);

        withdrawButton = (TextView) findViewById(ViewIds.atBoothButton);

        // This empty list is replaced by readIntentExtras, which runs after initViews in onCreate.
        atmBooths = new ArrayList<>();

        withdrawButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the booth button is handled; it starts the same next screen as the map screen's
        // withdraw button.
        if (v == withdrawButton) {
            PayAnalyticsEvents.sendImAtBoothClicked();
            startActivity(ObteNoActivity.createIntent(this, methodModel));
        }
    }

    private void readIntentExtras() {
        Intent i = getIntent();
        methodModel = (ChannelInfo) i.getSerializableExtra(EXTRA_METHOD_MODEL);
        // The list is used exactly as received; the map screen sends its current booths, which can
        // be empty.
        atmBooths = i.getParcelableArrayListExtra(EXTRA_ATM_BOOTH_LIST);
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        atmListView.setLayoutManager(layoutManager);
        atmListView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // A vertical LinearLayoutManager with divider lines shows one booth per row.
        AtmBoothAdapter adapter = new AtmBoothAdapter(atmBooths);
        atmListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An expired session token closes this screen on every resume, matching the map screen.
        if (SessionManager.getInstance().isTokenExpired()) {
            finish();
        }
    }
}
