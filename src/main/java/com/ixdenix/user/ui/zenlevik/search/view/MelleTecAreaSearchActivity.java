/*
 * Runs a search screen where the user picks either a city or a zone area and returns the choice to
 * the caller as an activity result. IntentFactory builds the launching intents, putting
 * "key_search_type" (0 for city search, 1 for zone search) and "key_service_type" in the extras.
 * On a fresh start the activity reads the search type, sets the toolbar title and adds the
 * matching fragment; the fragment then calls returnSelectedCity or returnSelectedZoneArea, which
 * set RESULT_OK with the chosen value and finish. Going back instead finishes with
 * RESULT_CANCELED.
 */
package com.ixdenix.user.ui.zenlevik.search.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixdenix.user.R;
import com.ixdenix.user.entities.zenlevik.City;
import com.ixdenix.user.entities.zenlevik.MelleTecArea;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.utils.ActivityUtils;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import ui.ActivityMelleTecAreaSearchBinding;

public final class MelleTecAreaSearchActivity extends BaseActivity {
    /**
     * Single shared factory that callers reach as companion.
     */
    public static final IntentFactory companion = new IntentFactory(null);
    /**
     * 0 selects city search; any other value selects zone search and its title.
     */
    private int searchType;
    private ActivityMelleTecAreaSearchBinding binding;

    public static final class IntentFactory {
        private IntentFactory() {
        }

        // Uses the default service type when bit 2 of the mask is set.
        public static Intent createSearchIntentWithDefaults(IntentFactory factory, Context context, int serviceType,
                                                            int mask, Object marker) {
            // Example: mask 2 with serviceType 5 launches with service type 0, while mask 0 keeps
            // 5.
            return factory.createSearchIntent(context, (mask & 2) != 0 ? 0 : serviceType);
        }

        // Uses the default area (bit 2) and service type (bit 4) when set in the mask.
        public static Intent createZoneSearchIntentWithDefaults(IntentFactory factory, Context context,
                                                                MelleTecArea melleTecArea, int serviceType,
                                                                int mask, Object marker) {
            // Example: mask 6 drops both values, giving a zone search with no area extra and
            // service type 0.
            return factory.createZoneSearchIntent(context, (mask & 2) != 0 ? null : melleTecArea,
                    (mask & 4) != 0 ? 0 : serviceType);
        }

        public final Intent createSearchIntent(Context context, int serviceType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MelleTecAreaSearchActivity.class);
            intent.putExtra("key_search_type", 0);
            intent.putExtra("key_service_type", serviceType);
            return intent;
        }

        public final Intent createZoneSearchIntent(Context context, MelleTecArea melleTecArea,
                                                   int serviceType) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, MelleTecAreaSearchActivity.class);
            intent.putExtra("key_search_type", 1);
            intent.putExtra("key_service_type", serviceType);
            // With a null area the extra is left out, so the zone fragment gets no
            // key_city_zone_area argument.
            if (melleTecArea != null) {
                intent.putExtra("key_city_zone_area", melleTecArea);
            }
            return intent;
        }

        public IntentFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final void closeScreen() {
        finish();
        ActivityUtils.afterFinish(this);
    }

    private final void initialize(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        boolean restored = false;
        // Without extras the type falls back to 0, so a bare intent opens the city search.
        this.searchType = extras != null ? extras.getInt("key_search_type") : 0;
        // searchType must already be set here, because getTitleText reads it.
        setupToolbar();
        setToolbarTitle(getTitleText());
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the fragment added earlier; adding it again would stack a second copy.
        if (bundle != null) {
            restored = true;
        }
        if (!restored) {
            showSearchFragment();
        }
    }

    private final void showCitySearchFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
        transaction.B(true);
        // The city fragment gets no arguments; it shares the tag currentFragment with the zone
        // fragment, as only one of them is added on each fresh start.
        Intrinsics.checkNotNullExpressionValue(transaction.add(R.id.fragmentContainer, CitySearchFragment.class, (Bundle) null, "currentFragment"), "add(containerViewId, F::class.java, args, tag)");
        transaction.j();
    }

    private final void showZoneSearchFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
        transaction.B(true);
        // The zone fragment gets the launching intent's extras as its arguments, so it sees the
        // service type and any preset area.
        Intrinsics.checkNotNullExpressionValue(transaction.add(R.id.fragmentContainer, ZoneSearchFragment.class, getIntent().getExtras(), "currentFragment"), "add(containerViewId, F::class.java, args, tag)");
        transaction.j();
    }

    private final void showSearchFragment() {
        if (this.searchType == 0) {
            showCitySearchFragment();
        } else {
            showZoneSearchFragment();
        }
    }

    private final String getTitleText() {
        String str;
        if (this.searchType == 0) {
            str = getString(R.string.txt_select_city);
        } else {
            str = getString(R.string.text_delivery_address);
        }
        Intrinsics.checkNotNull(str);
        return str;
    }

    @Override
    protected void onNavigateBack() {
        ActivityUtils.beforeBackNavigation(this);
        // 0 is RESULT_CANCELED, so the caller receives no selection.
        setResult(0);
        closeScreen();
    }

    public final void returnSelectedCity(City city) {
        Intrinsics.checkNotNullParameter(city, "city");
        Intent intent = new Intent();
        intent.putExtra("key_selected_city", city);
        Unit unit = Unit.INSTANCE;
        // -1 is RESULT_OK; the caller reads the city from key_selected_city.
        setResult(-1, intent);
        closeScreen();
    }

    public final void returnSelectedZoneArea(MelleTecArea melleTecArea) {
        Intrinsics.checkNotNullParameter(melleTecArea, "melleTecArea");
        Intent intent = new Intent();
        intent.putExtra("key_selected_city_zone_area", melleTecArea);
        Unit unit = Unit.INSTANCE;
        // -1 is RESULT_OK; the caller reads the area from key_selected_city_zone_area.
        setResult(-1, intent);
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityMelleTecAreaSearchBinding inflated = ActivityMelleTecAreaSearchBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
        this.binding = inflated;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        // The layout must be in place before initialize adds a fragment into
        // R.id.fragmentContainer.
        setContentView(inflated.getRoot());
        initialize(bundle);
    }
}
