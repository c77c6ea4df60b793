/*
 * Shows the restaurants of one collection as a paged list that can be searched and filtered, using
 * the collection's name, id, order and banner passed in the intent extras. onCreate reads the
 * extras, creates the presenter, adapters and listeners, and restores a filter saved in
 * preferences or asks the presenter for filters. It then requests page 1. Each request goes out
 * through loadNextPage with the current search text, delivery location, page and filter params,
 * and results come back through onRestaurantsLoaded, showContent or showEmpty. Search, filter
 * changes and load-more share the loading flag and page counter, and each path resets or advances
 * them before asking for restaurants.
 */
package com.ixdenix.user.ui.food.seeallrestaurant.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.sdk.wrapper.map.model.LatLng;
import com.ixdenix.user.R;
import com.ixdenix.user.analytics.food.event.Analytics;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.data.food.request.CollectionRestaurantsRequest;
import com.ixdenix.user.databinding.ActivitySeeAllBinding;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.food.FoodFilterEntity;
import com.ixdenix.user.entities.food.RestaurantEntity;
import com.ixdenix.user.image.ImageLoader;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.common.ListDividerDecoration;
import com.ixdenix.user.ui.food.cartmanager.CartDeliveryInfo;
import com.ixdenix.user.ui.food.cartmanager.CartManager;
import com.ixdenix.user.ui.food.collection.CollectionPresenter;
import com.ixdenix.user.ui.food.collection.CollectionView;
import com.ixdenix.user.ui.food.common.restaurant.RestaurantActionListener;
import com.ixdenix.user.ui.food.common.restaurant.adapter.RestaurantListAdapter;
import com.ixdenix.user.ui.food.filter.FilterEvent;
import com.ixdenix.user.ui.food.filter.FilterMapper;
import com.ixdenix.user.ui.food.filter.FilterSelection;
import com.ixdenix.user.ui.food.filter.model.FilterItem;
import com.ixdenix.user.ui.food.filter.model.FilterSection;
import com.ixdenix.user.ui.food.filter.model.FilterToggle;
import com.ixdenix.user.ui.food.filter.view.FilterDialogFragment;
import com.ixdenix.user.ui.food.filter.view.adapter.FilterBarAdapter;
import com.ixdenix.user.ui.food.filter.view.holder.FilterGroupViewHolder;
import com.ixdenix.user.ui.food.filter.view.holder.FilterOptionViewHolder;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;
import com.ixdenix.user.ui.food.seeallrestaurant.view.model.SeeAllHeaderModel;
import com.ixdenix.user.utils.DimensionUtils;
import com.ixdenix.user.utils.ListUtils;
import com.ixdenix.user.utils.PreferenceStore;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class SeeAllRestaurantActivity extends BaseActivity implements View.OnClickListener,
		AppBarLayout.OnOffsetChangedListener, CollectionView, RestaurantActionListener, FilterOptionViewHolder.Listener,
		FilterGroupViewHolder.Listener, FilterDialogFragment.Listener, TextWatcher {
	/**
	 * Filter items built from the stored filter. Each applyFilterJson replaces the whole list, and
	 * the list is handed to the filter dialog.
	 */
	private final List<FilterItem> restaurants = new ArrayList<>();
	/**
	 * Sections shown in the filter bar, sorted by their order each time a filter is applied.
	 */
	private final List<FilterSection> sections = new ArrayList<>();
	private final Handler handler = new Handler();
	/**
	 * Runs the search reload. afterTextChanged posts it with a delay and onDestroy removes it.
	 */
	private final Runnable searchRunnable = () -> refreshList();
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
			// Hides the keyboard as soon as the user starts dragging the list, so it stops
			// covering the results.
			if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
				DimensionUtils.hideKeyboard(SeeAllRestaurantActivity.this);
			}
		}
	};
	protected CollectionPresenter presenter;
	protected FilterSelection groupAdapter;
	protected RestaurantListAdapter restaurantAdapter;
	protected FilterBarAdapter filterAdapter;
	protected LinearLayoutManager layoutManager;
	/**
	 * True while a page request is pending. It blocks loadNextPage and onLoadMore until
	 * onRestaurantsLoaded clears it or resetPagination forces it false.
	 */
	protected boolean loading = false;
	/**
	 * One-based page number. When it is 1, the next response replaces the list instead of
	 * appending to it.
	 */
	protected int page = 1;
	protected double latitude;
	protected double longitude;
	/**
	 * Grows by one per request, so the first request sent carries id 1.
	 */
	private int requestCounter = 0;
	private ActivitySeeAllBinding binding;
	/**
	 * Largest total scroll range the app bar has reported so far. It starts at 0.
	 */
	private int maxScrollRange;
	private String collectionName;
	private String collectionId;
	private int collectionOrder;
	private SeeAllHeaderModel headerAdapter;
	private String collectionBanner;
	/**
	 * Starts empty, so the first request is not narrowed by any search text.
	 */
	private String searchQuery = "";
	private Gson gson;
	private PreferenceStore preferences;

	/**
	 * Disables scroll in app bar.
	 */
	private void disableAppBarScroll() {
		// Scroll flags of 0 pin the collapsing toolbar in place. If the layout params cast fails,
		// the error is logged and swallowed and the old flags stay.
		try {
			AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
			params.setScrollFlags(0);
			binding.collapsingToolbar.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
			IxdenixApplication.getInstance().getEventTracker().logException(e);
		}
	}

	/**
	 * Enables scroll in app bar.
	 */
	private void enableAppBarScroll() {
		try {
			AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) binding.collapsingToolbar.getLayoutParams();
			// Only SCROLL is set, so the toolbar scrolls off with the list and has no enter-always
			// or snap behaviour.
			params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
			binding.collapsingToolbar.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
			IxdenixApplication.getInstance().getEventTracker().logException(e);
		}
	}

	/**
	 * Reads collection data from extras.
	 */
	private void readCollectionExtras() {
		Bundle bundle = getIntent().getExtras();
		// Missing extras fall back to empty strings, and the order falls back to -1.
		collectionName = bundle.getString("key_collection_name", "");
		collectionId = bundle.getString("key_collection_id", "");
		collectionOrder = bundle.getInt("key_collection_order", -1);
		collectionBanner = bundle.getString("key_collection_banner", "");
	}

	/**
	 * Requests the restaurants of the current page.
	 */
	private void loadNextPage() {
		// Does nothing while a request is pending, so repeated triggers cannot send the same page
		// twice.
		if (!loading) {
			loading = true;
			HashMap<String, String> params = new HashMap<>();
			// Until a filter is restored or applied there is no selection, so the request carries
			// an empty param map.
			if (groupAdapter != null) {
				params = groupAdapter.getQueryParams();
			}
			// every request gets a new id
			int id = ++requestCounter;
			CollectionRestaurantsRequest nearbyStoresRequest =
					new CollectionRestaurantsRequest(id, searchQuery, new LatLng(latitude, longitude), page, params,
							collectionId);
			presenter.loadRestaurants(nearbyStoresRequest);
		}
	}

	/**
	 * Restores the saved filter, or requests the filters when none is saved.
	 */
	private void restoreSavedFilter() {
		// A non-empty saved filter is applied at once, so the first page carries its params.
		// Otherwise filters are fetched and groupAdapter stays null until a filter is applied.
		final String json = preferences.getString("key_food_filter", "");
		if (!TextUtils.isEmpty(json)) {
			applyFilterJson(json);
		} else {
			presenter.loadFilters();
		}
	}

	/**
	 * Binds UI listeners.
	 */
	private void bindListeners() {
		binding.ivCollectionBack.setOnClickListener(this);
		binding.appBar.addOnOffsetChangedListener(this);
		binding.tvClearFilter.setOnClickListener(this);
		restaurantAdapter.setListener(this);
		binding.etSearch.addTextChangedListener(this);
		binding.ivClearSearch.setOnClickListener(this);
		binding.rvRestaurants.addOnScrollListener(scrollListener);
        binding.btnOk.setOnClickListener(this);
	}

	/**
	 * Initializes dependencies.
	 */
	private void initDependencies() {
		headerAdapter = new SeeAllHeaderModel();
		// The presenter is attached here and detached in onDestroy, and view callbacks can arrive
		// at any point in between.
		presenter = AppComponent.getInstance().getCollectionPresenter();
		presenter.attachView(this);

		// Restaurants are searched around the cart's delivery location, which is read once when
		// the screen is created.
		CartDeliveryInfo cartDeliveryInfo = CartManager.getInstance().getDeliveryInfo();
		latitude = cartDeliveryInfo.getLatitude();
		longitude = cartDeliveryInfo.getLongitude();
		gson = new Gson();
		filterAdapter = new FilterBarAdapter(this, this);
		preferences = PreferenceStore.getInstance();
		restaurantAdapter = new RestaurantListAdapter();
		layoutManager = new LinearLayoutManager(this);
		binding.rvRestaurants.addItemDecoration(
				new ListDividerDecoration(binding.rvRestaurants.getContext(), layoutManager.n2(), R.drawable.food_list_divider));
	}

	/**
	 * Reloads the list for the current search query and logs the search.
	 */
	private void refreshList() {
		// Reached through searchRunnable, so it runs once after a pause in typing rather than on
		// every keystroke.
		resetAndReload();
		logSearchEvent();
	}

	/**
	 * Clears all selected filters and reloads the list.
	 */
	private void clearAllFilters() {
		// The selection is cleared, updated and the bar refreshed before page 1 is requested, so
		// the request goes out without filter params.
		groupAdapter.clear();
		groupAdapter.update();
		filterAdapter.refresh();
		resetAndReload();
	}

	/**
	 * Logs the search event.
	 */
	private void logSearchEvent() {
		Bundle bundle = new Bundle();
		bundle.putString("Collection Name", collectionName);
		bundle.putString("Search String", searchQuery);
		IxdenixApplication.getInstance().getEventTracker().logEvent("Food_Collection_Search", bundle);
		Analytics.logCollectionSearch(searchQuery);
	}

	/**
	 * Forcing loading to false lets a new page-1 request go out even while an older request is
	 * still pending.
	 */
	private void resetPagination() {
		page = 1;
		loading = false;
	}

	/**
	 * Applies the stored filter json to the list.
	 */
	private void applyFilterJson(final String json) {
		final Type filterType = new TypeToken<FoodFilterEntity>() {
		}.getType();
		// Reads the same FoodFilterEntity type that onFilterApplied writes, so saved filters and
		// newly applied ones follow one path.
		FoodFilterEntity filterEntity = gson.fromJson(json, filterType);
		List<FilterItem> restaurants = FilterMapper.toFilterItems(filterEntity);
		this.restaurants.clear();
		this.restaurants.addAll(restaurants);

		// Each call builds a new selection from the fresh items and points the filter bar at it.
		groupAdapter = new FilterSelection(this.restaurants);
		filterAdapter.setSelection(groupAdapter);

		List<FilterSection> groups = FilterMapper.toFilterSections(filterEntity.getGroups(), "");
		this.sections.clear();
		this.sections.addAll(groups);
		groupAdapter.setSections(sections);

		// The default section is added after the selection receives the list, then every section
		// is sorted ascending by order. For example, orders 3, 0, 1 become 0, 1, 3.
		sections.add(0, FilterMapper.createDefaultSection());
		Collections.sort(this.sections, (obj1, obj2) -> obj1.getOrder() - obj2.getOrder());
		filterAdapter.setSections(sections);
		// Only the filter bar is redrawn here; no restaurants are requested.
		showListIfNeeded();
	}

	/**
	 * Binds the header info.
	 */
	private void bindHeader() {
		binding.tvCollectionName.setText(collectionName);
		binding.etSearch.clearFocus();
		// The banner loads only when a URL is present, and a failed load shows the same
		// placeholder used while loading.
		if (!TextUtils.isEmpty(collectionBanner)) {
			binding.ivCollectionBanner.setVisibility(View.VISIBLE);
			ImageLoader.RequestManager.RequestBuilder requestBuilder = ImageLoader.with(this).load(collectionBanner);
			requestBuilder.placeholder(R.drawable.ic_app_card_placeholder);
			requestBuilder.error(R.drawable.ic_app_card_placeholder);
			requestBuilder.into(binding.ivCollectionBanner);
		} else {
			binding.ivCollectionBanner.setVisibility(View.GONE);
		}
		binding.setHeaderModel(headerAdapter);
	}

	/**
	 * Sets the adapter for the list and configures the list.
	 */
	private void setupRecyclerViews() {
		// Header rows are turned off. The list uses the layout manager built in initDependencies,
		// so that method must run first.
		restaurantAdapter.setHeaderEnabled(false);
		binding.rvRestaurants.setLayoutManager(layoutManager);
		binding.rvRestaurants.setAdapter(restaurantAdapter);
		binding.rvFilters.setAdapter(filterAdapter);
		// With no item animator, refreshing the filter chips redraws them without change
		// animations.
		binding.rvFilters.setItemAnimator(null);
	}

	private void showListIfNeeded() {
		// The filter bar stays hidden while the empty layout shows, for example after showEmpty
		// hid it for a collection with no results, search or filters.
		if (groupAdapter != null && !ListUtils.isEmpty(sections) && binding.layoutEmpty.getVisibility() != View.VISIBLE) {
			binding.rvFilters.setVisibility(View.VISIBLE);
		}
	}

	private void resetAndReload() {
		resetPagination();
		loadNextPage();
	}

	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
		// verticalOffset is ignored; only the largest range seen is kept.
		if (maxScrollRange < appBarLayout.getTotalScrollRange()) {
			maxScrollRange = appBarLayout.getTotalScrollRange();
		}
	}

	@Override
	public void showContent() {
		binding.layoutSearch.setVisibility(View.VISIBLE);
		binding.rvFilters.setVisibility(View.VISIBLE);
		// Banner visibility follows the same rule as bindHeader, because showEmpty may have hidden
		// the banner.
		binding.ivCollectionBanner.setVisibility(!TextUtils.isEmpty(collectionBanner) ? View.VISIBLE : View.GONE);
		binding.swipeRefresh.setVisibility(View.VISIBLE);
		binding.layoutEmpty.setVisibility(View.GONE);
		// Turns back on the app bar scrolling that showEmpty switches off.
		enableAppBarScroll();
	}

	@Override
	public void showRefreshing(boolean refreshing) {
		binding.swipeRefresh.setRefreshing(refreshing);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Nothing to do
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change cancels the pending search and posts a new one 400 ms later. Typing "pizza"
		// quickly therefore sends one request about 400 ms after the last letter.
		searchQuery = s.toString();
		handler.removeCallbacks(searchRunnable);
		handler.postDelayed(searchRunnable, 400);

		// show clear search button.
		binding.ivClearSearch.setVisibility(TextUtils.isEmpty(searchQuery) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Nothing to do
	}

	@Override
	public void onFilterCleared(FilterEvent filter) {
		filterAdapter.refresh();
		resetAndReload();
	}

	@Override
	public void onLoadMore() {
		// The page advances only when nothing is pending. After page 1 arrives, one load-more asks
		// for page 2, and later calls are ignored until that page returns.
		if (isInteractionAllowed() && !loading) {
			page += 1;
			loadNextPage();
		}
	}

	public void logCollectionVisit() {
		Bundle bundle = new Bundle();
		bundle.putString("Collection Name", collectionName);
		bundle.putInt("Collection order in list", collectionOrder);
		IxdenixApplication.getInstance().getEventTracker().logEvent("Collection visit", bundle);
	}

	@Override
	public void showEmpty() {
		binding.swipeRefresh.setVisibility(View.GONE);
		binding.layoutEmpty.setVisibility(View.VISIBLE);
		// The clear-filter link shows only when a selection exists and holds options.
		binding.tvClearFilter.setVisibility(groupAdapter == null || groupAdapter.isEmpty() ? View.GONE : View.VISIBLE);
		binding.tvEmptyTitle.setText(TextUtils.isEmpty(searchQuery) ? R.string.text_no_restaurant_found :
				R.string.text_try_another_search);

		String msg = getString(R.string.text_empty_collection_subtitle);
		// The message follows the first matching case: a search is active, then a filter is set,
		// then neither.
		if (!TextUtils.isEmpty(searchQuery)) {
			msg = getString(R.string.text_search_empty_subtitle);
            binding.btnOk.setVisibility(View.GONE);
        }
		else if (groupAdapter != null && !groupAdapter.isEmpty()) {
			msg = getString(R.string.text_try_different_filter_subtitle);
            binding.btnOk.setVisibility(View.GONE);
		} else {
			// With no search and no filter the collection itself is empty, so search, filters and
			// banner are hidden and the OK button, which closes the screen, is shown.
			binding.layoutSearch.setVisibility(View.INVISIBLE);
			binding.rvFilters.setVisibility(View.GONE);
			binding.ivCollectionBanner.setVisibility(View.GONE);
            binding.btnOk.setVisibility(View.VISIBLE);
		}
		binding.tvEmptySubtitle.setText(msg);
		// The empty state is pinned so it cannot be collapsed; showContent restores scrolling.
		disableAppBarScroll();
	}

	@Override
	public void onRestaurantClicked(RestaurantEntity restaurant, int position) {
		// Clicks are ignored unless the base activity reports that interaction is allowed.
		if (isInteractionAllowed()) {
			Analytics.logCollectionRestaurantClick(restaurant.getName(), restaurant.getId(), collectionId);
			Intent intent = new Intent(SeeAllRestaurantActivity.this, RestaurantInfoActivity.class);
			intent.putExtra("key_restaurant_id", restaurant.getId());
			intent.putExtra("key_restaurant_name", restaurant.getName());
			intent.putExtra("key_restaurant_open", restaurant.isOpen());
			intent.putExtra("key_restaurant_visible", restaurant.isVisible());
			intent.putExtra("key_collection_name", collectionName);
			intent.putExtra("key_collection_id", collectionId);
			startActivity(intent);
		}
	}

	@Override
	public void onFilterOptionToggled(FilterToggle option) {
		// A selected option is being turned off, so it is removed. Only newly chosen options are
		// logged.
		if (option.isSelected()) {
			groupAdapter.removeOption(option.getGroupKey(), option.getValue());
		} else {
			Analytics.logFilterSelected(option.getName());
			groupAdapter.addOption(option.getGroupKey(), option.getValue());
		}
		groupAdapter.update();
		filterAdapter.refresh();
		resetAndReload();
	}

	@Override
	public void onBackPressed() {
		// Finishes directly, so the back key, the back arrow and the OK button all close the
		// screen the same way.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// btnOk falls through to the back-arrow case.
			case R.id.btnOk:
			case R.id.iv_collection_back:
				onBackPressed();
				break;

			case R.id.ivClearSearch:
				// Emptying the field fires afterTextChanged, which hides this button and schedules
				// a reload with an empty query.
				binding.etSearch.setText("");
				break;

			case R.id.tv_clear_filter:
				clearAllFilters();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Create the ViewDataBinding object using data binding utility class.
		binding = DataBindingUtil.setContentView(this, R.layout.activity_see_all);

		// Initialize data.
		readCollectionExtras();
		// Must run before bindListeners and setupRecyclerViews, which use the adapters and layout
		// manager created here.
		initDependencies();
		bindListeners();
		bindHeader();
		setupRecyclerViews();
		logCollectionVisit();
		// Restore saved filter if any.
		restoreSavedFilter();
		// The first page is requested after the saved filter is restored, so it carries its
		// filter params.
		resetAndReload();
	}

	@Override
	protected void onDestroy() {
		// Drops a pending search so refreshList cannot run after the presenter is detached.
		handler.removeCallbacks(searchRunnable);
		presenter.detachView();
		super.onDestroy();
	}

	@Override
	public void showFilterFragment() {
		// Show the filter fragment.
		FilterDialogFragment dialog = FilterDialogFragment.newInstance((ArrayList<FilterItem>) restaurants, groupAdapter);
		// The dialog's listener callbacks come back to this activity.
		dialog.setListener(SeeAllRestaurantActivity.this);
		androidx.fragment.app.s ft = getSupportFragmentManager().n();
		ft.e(dialog, "fragment_key_filter");
		ft.k();
	}

	@Override
	public void onRestaurantsLoaded(ArrayList<RestaurantEntity> restaurants, long totalCount) {
		loading = false;
		// Page 1 replaces the list and sets the total count; later pages are appended.
		if (page == 1) {
			restaurantAdapter.setRestaurants(totalCount, restaurants);
		} else {
			restaurantAdapter.addRestaurants(restaurants);
		}
	}

	@Override
	public void onFilterApplied(FoodFilterEntity filter) {
		// Stored under the same key that restoreSavedFilter reads, so the filter comes back the
		// next time this screen opens.
		final String json = gson.toJson(filter);
		preferences.putString("key_food_filter", json);
		applyFilterJson(json);
	}
}
