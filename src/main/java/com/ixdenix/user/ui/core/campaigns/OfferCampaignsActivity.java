/*
 * Shows OffersFragment in the flContent container, passing the argument "From" set to "Rides",
 * under an offers toolbar title.
 */
package com.ixdenix.user.ui.core.campaigns;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixdenix.user.R;
import com.ixdenix.user.base.IxdenixApplication;
import app.offers.OffersFragment;
import com.ixdenix.user.ui.base.BaseActivity;

public class OfferCampaignsActivity extends BaseActivity {

    private void initViews(){
        // Any exception while building or committing the fragment is logged, and the container
        // stays empty.
        try {
            Bundle bundle = new Bundle();
            bundle.putString("From", "Rides");

            Fragment fragment = new OffersFragment();
            fragment.setArguments(bundle);

            FragmentTransaction supportFragmentTransaction = getSupportFragmentManager().beginTransaction();
            supportFragmentTransaction.replace(R.id.flContent, fragment);
            supportFragmentTransaction.commit();
        } catch (Exception e) {
            IxdenixApplication.getInstance().getErrorLogger().logException(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since the transaction targets flContent inside
        // it.
        setContentView(R.layout.activity_offer_campaign);
        setupToolbar();
        setToolbarTitle(getString(R.string.offers_and_campaigns));

        initViews();
    }
}
