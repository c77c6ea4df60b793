/*
 * One-time introduction to the shop section. Opening it records in preferences that the intro was
 * shown. The explore button opens the shop home, passing a current location when the launching
 * intent supplies one, and then closes the intro.
 */
package com.ixdenix.user.ui.shop.intro;

import android.os.Bundle;
import android.view.View;

import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.base.LocationData;

import app.ui.util.AppNavigationKt;
import app.util2.PrefsManager;

public class ShopIntroductionActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // checkInternet is called only for the explore button; when offline the tap does nothing
        // and the intro stays open.
        if (v.getId() == R.id.btnExplore && checkInternet()) {
            if (hasLocationExtra()) {
                AppNavigationKt.openShopHomeWithLocation(this, getLocationExtra());
            } else {
                AppNavigationKt.openShopHome(this);
            }
            // Finishing removes the intro from the back stack, so back from the shop home does not
            // return to it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_introduction);
        // Set as soon as the screen is created, so the flag is stored even if the user leaves
        // without tapping explore.
        PrefsManager.getInstance().setBoolean("key_shop_intro_showed", true);

        CustomRedButton btnExplore = (CustomRedButton) findViewById(R.id.btnExplore);
        btnExplore.setOnClickListener(this);
    }

    private boolean hasLocationExtra() {
        return getIntent().hasExtra("data_current_location");
    }

    private LocationData getLocationExtra() {
        // Returns null if the extra is missing, which is why onClick checks hasLocationExtra
        // first.
        return getIntent().getParcelableExtra("data_current_location");
    }
}
