/*
 * Drives the food search screen: typing in the search box is debounced, and once the trimmed query
 * has at least two characters the presenter runs a restaurant search and an item search, whose
 * results go to the restaurant and item tab fragments. Below two characters the screen shows food
 * collections and recent searches for the delivery location instead. The delivery location comes
 * in through intent extras, can be changed with a location picker, is copied into the shared
 * CartManager and is returned to the caller on exit. Cuisine filters are parsed from filter JSON,
 * and every filter change reruns the search. Recent searches are kept in a list and a map keyed by
 * query, and the newest five are saved when the activity is destroyed.
 */
package com.ixdenix.user.ui.food.restaurantsearch.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixdenix.user.R;
import com.ixdenix.user.analytics.food.events.Analytics;
import com.ixdenix.user.base.IxdenixApplication;
import com.ixdenix.user.databinding.ActivityFoodRestaurantSearchBinding;
import com.ixdenix.user.di.AppComponent;
import com.ixdenix.user.entities.food.CollectionEntity;
import com.ixdenix.user.entities.food.FoodFilterEntity;
import com.ixdenix.user.entities.food.FoodItemEntity;
import com.ixdenix.user.entities.food.PagingInfo;
import com.ixdenix.user.entities.food.RestaurantEntity;
import com.ixdenix.user.ui.base.BaseActivity;
import com.ixdenix.user.ui.core.components.widgets.foodplatformwidget.binder.collection.FoodCollectionBinder;
import com.ixdenix.user.ui.food.cartmanager.CartManager;
import com.ixdenix.user.ui.food.common.callback.RestaurantActionListener;
import com.ixdenix.user.ui.food.filter.DefaultFilterManager;
import com.ixdenix.user.ui.food.filter.FilterManager;
import com.ixdenix.user.ui.food.filter.FilterUtils;
import com.ixdenix.user.ui.food.filter.model.Cuisine;
import com.ixdenix.user.ui.food.filter.model.FilterItem;
import com.ixdenix.user.ui.food.filter.model.FilterOption;
import com.ixdenix.user.ui.food.filter.view.CuisineFilterFragment;
import com.ixdenix.user.ui.food.filter.view.adapter.FilterAdapter;
import com.ixdenix.user.ui.food.filter.view.holder.CuisineViewHolder;
import com.ixdenix.user.ui.food.filter.view.holder.FilterOptionViewHolder;
import com.ixdenix.user.ui.food.foodsearch.FoodSearchPresenter;
import com.ixdenix.user.ui.food.foodsearch.FoodSearchResultView;
import com.ixdenix.user.ui.food.foodsearch.event.SearchQueryEvent;
import com.ixdenix.user.ui.food.listener.FoodSearchListener;
import com.ixdenix.user.ui.food.location.FoodSetLocationActivity;
import com.ixdenix.user.ui.food.restaurantinfo.view.RestaurantInfoActivity;
import com.ixdenix.user.ui.food.restaurantsearch.view.adapter.FoodCollectionAdapter;
import com.ixdenix.user.ui.food.restaurantsearch.view.adapter.RecentSearchAdapter;
import com.ixdenix.user.ui.food.restaurantsearch.view.adapter.SearchPagerAdapter;
import com.ixdenix.user.ui.food.restaurantsearch.view.items.RecentSearchItem;
import com.ixdenix.user.ui.food.restaurantsearch.view.model.RecentSearch;
import com.ixdenix.user.ui.food.restaurantsearch.view.model.RestaurantSearchRequest;
import com.ixdenix.user.ui.food.restaurantsearch.view.viewholder.SearchItemViewHolder;
import com.ixdenix.user.ui.food.restaurantsearch.view.viewholder.SearchResultViewHolder;
import com.ixdenix.user.ui.food.seeallrestaurant.view.SeeAllRestaurantActivity;
import com.ixdenix.user.ui.model.ListItem;
import com.ixdenix.user.utils.ListUtils;
import com.ixdenix.user.utils.PreferenceStore;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestaurantSearchActivity extends BaseActivity
		implements View.OnClickListener, TextWatcher, FoodSearchResultView, SwipeRefreshLayout.OnRefreshListener, FoodSearchListener, ViewPager.OnPageChangeListener, RestaurantActionListener,
		SearchItemViewHolder.Listener, CuisineViewHolder.Listener,
		FilterOptionViewHolder.Listener, CuisineFilterFragment.Listener, SearchResultViewHolder.Listener {
	/**
	 * Request code matched in onActivityResult to recognise the location picker's answer.
	 */
	private static final int FOOD_SET_LOCATION_REQUEST = 5001;
	private static final String FRAGMENT_TAG_CUISINE = "fragment_tag_cuisine";
	/**
	 * Debounce delay in milliseconds: a search is posted this long after the last text change, and
	 * each new change cancels the pending one.
	 */
	private static final long SUGGESTIONS_REQUEST_INTERVAL = 500;
	/**
	 * Preference key holding the recent searches as a JSON array.
	 */
	private static final String KEY_FOOD_SEARCH = "key_food_recent_search";
	/**
	 * Preference key holding the last applied filter as FoodFilterEntity JSON, so later launches
	 * can skip loading filters.
	 */
	private static final String KEY_FILTER = "key_food_filter";

	/**
	 * Recent searches in memory; recentSearchMap holds the same objects keyed by query, and both
	 * must be updated together.
	 */
	private List<RecentSearch> recentSearches;
	private HashMap<String, String> filterParams;
	private FoodSearchPresenter presenter;
	/**
	 * Next restaurant page to request; reset to 1 for each new search and set to null when the
	 * last paging result has no next page, which stops further page loads.
	 */
	private Integer page;
	private CartManager cartManager;
	private FoodCollectionAdapter foodCollectionAdapter;
	private FilterAdapter foodItemAdapter;
	private Gson gson;
	private PreferenceStore preferenceStore;

	private Handler handler;
	private RecentSearchAdapter recentSearchAdapter;

	private String searchQuery;

	private String addressTitle;
	private int addressType;

	private ActivityFoodRestaurantSearchBinding binding;

	private FilterManager filterManager;
	private List<Cuisine> cuisineList;
	private Map<String, RecentSearch> recentSearchMap;
	private String deliveryAddress;
	private String additionalInfo;
	private long placeId;
	private double latitude;
	private double longitude;
	private String[] tabTitles;
	private Fragment[] fragments;
	private SearchPagerAdapter pagerAdapter;
	private List<FilterItem> filterItems;
	/**
	 * Tags restaurant search requests; each new search increments it, so the first search sends 2,
	 * and onPageLoaded drops pages carrying a smaller value.
	 */
	private int requestCounter = 1;

	private void showResultViews() {
		binding.rvCollections.setVisibility(View.VISIBLE);
		binding.tvFoodSearchUserLocation.setVisibility(View.VISIBLE);
		binding.tvSearchAddress.setVisibility(View.VISIBLE);
		// The recent searches block (list, title and divider) appears only when at least one
		// recent search exists.
		binding.rvRecentSearches.setVisibility(ListUtils.isEmpty(recentSearches) ? View.GONE : View.VISIBLE);
		binding.tvRecentSearchTitle.setVisibility(ListUtils.isEmpty(recentSearches) ? View.GONE : View.VISIBLE);
		binding.recentSearchDivider.setVisibility(ListUtils.isEmpty(recentSearches) ? View.GONE : View.VISIBLE);
	}

	private void focusSearchInput() {
		binding.etSearch.requestFocus();
	}

	private boolean isValidQuery(String query) {
		// A query counts as searchable from two characters on; searchQuery is set to "" in
		// initTabs, so it is never null here.
		return query.length() >= 2;
	}

	/**
	 * Parses the given filter json and populates the cuisine filter list
	 */
	private void applyFilter(String results) {
		// Parses filter JSON into a FoodFilterEntity, builds a new DefaultFilterManager over its
		// cuisines, fills filterItems, adds a header at the front and sorts by getOrder ascending
		// before giving the list to the filter adapter.
		final Type type = new TypeToken<FoodFilterEntity>() {
		}.getType();
		final FoodFilterEntity filter = gson.fromJson(results, type);

		cuisineList = FilterUtils.getCuisines(filter);
		filterManager = new DefaultFilterManager(cuisineList);

		foodItemAdapter.setFilterManager((DefaultFilterManager) filterManager);
		filterItems.addAll(FilterUtils.toFilterItems(filter.getCuisines(), ""));
		// The manager receives the list before the header item is inserted at index 0.
		filterManager.setFilterItems(filterItems);
		filterItems.add(0, FilterUtils.createHeaderItem());
		Collections.sort(filterItems, (o1, o2) -> o1.getOrder() - o2.getOrder());
		foodItemAdapter.setItems(filterItems);
	}

	/**
	 * Debounced search request, posted after the user stops typing
	 */
	private Runnable searchRunnable = new Runnable() {
		@Override
		public void run() {
			// When offline the search is skipped entirely, not just the analytics.
			if (!isConnected()) {
				return;
			}
			// Analytics run inside try so any exception while logging, for example from the cart's
			// delivery location, is printed and the search below still runs.
			try {
				Bundle bundle = new Bundle();
				bundle.putString("Search term", searchQuery);
				bundle.putDouble("Origin Latitude", cartManager.getDeliveryLocation().getLatitude());
				bundle.putDouble("Origin Longitude", cartManager.getDeliveryLocation().getLongitude());
				bundle.putInt("Search Term length", searchQuery.length());
				IxdenixApplication
						.getInstance()
						.getAnalyticsManager()
						.logEvent("food_search", bundle);
				IxdenixApplication.getInstance().getAnalyticsManager().logEvent("FV2_SearchType");
			} catch (Exception e) {
				e.printStackTrace();
			}
			requestSearch();
		}
	};

	private void requestSearch() {
		// A new search starts at page 1 and bumps requestCounter so that late pages from the
		// earlier search fail the check in onPageLoaded.
		page = 1;
		requestCounter++;
		((SearchResultsView) fragments[0]).resetResults();
		((SearchResultsView) fragments[1]).resetResults();
		// The filter parameters are captured here and reused by loadNextPage, so every later page
		// is fetched with the same filters as page 1.
		filterParams = getFilterParams();
		presenter.searchItems(latitude, longitude, searchQuery, filterParams);
		presenter.searchRestaurants(new RestaurantSearchRequest(latitude,
				longitude,
				page,
				searchQuery,
				filterParams,
				requestCounter));
	}

	private void saveRecentSearch() {
		// Only queries of five or more characters are remembered.
		if (TextUtils.isEmpty(searchQuery) || searchQuery.length() <= 4) return;
		// Sorts newest first so index 0 is the latest saved search.
		Collections.sort(recentSearches, (o1, o2) -> (o2.getTimestamp() - o1.getTimestamp()));
		if (!ListUtils.isEmpty(recentSearches)) {
			RecentSearch recentSearch = recentSearches.get(0);
			// If the latest entry and the new query are prefixes of one another and the entry is
			// under 10000 seconds old, the entry is replaced. For example, "pizza" saved just
			// before "pizza hut" is dropped, so typing does not leave every intermediate query in
			// the list.
			if (recentSearch.getQuery().startsWith(searchQuery)
					|| searchQuery.startsWith(recentSearch.getQuery())) {
				if (currentTimeSeconds() - recentSearch.getTimestamp() < 10000) {
					recentSearches.remove(recentSearch);
					recentSearchMap.remove(recentSearch.getQuery());
				}
			}
		}
		// An exact repeat only has its timestamp refreshed, so the map and list never hold the
		// same query twice.
		if (recentSearchMap.containsKey(searchQuery)) {
			recentSearchMap.get(searchQuery).setTimestamp(currentTimeSeconds());
		} else {
			RecentSearch recentSearch = new RecentSearch(searchQuery,
					currentTimeSeconds());
			recentSearchMap.put(recentSearch.getQuery(),
					recentSearch);
			recentSearches.add(recentSearch);
		}
		recentSearchAdapter.setItems(toRecentItems(recentSearches));
	}

	/**
	 * start location picker activity
	 */

	private void openLocationPicker() {

		// The picker opens only when connected. It receives the full current delivery state, and
		// its answer comes back in onActivityResult under FOOD_SET_LOCATION_REQUEST.
		if (isConnected()) {
			IxdenixApplication
					.getInstance()
					.getAnalyticsManager()
					.logEvent("FV2_SearchNear");
			getBaseActivity();
			Intent intent = new Intent(RestaurantSearchActivity.this,
					FoodSetLocationActivity.class);
			intent.putExtra("key_delivery_lat", latitude);
			intent.putExtra("key_delivery_lng", longitude);
			intent.putExtra("key_delivery_place_id", placeId);
			intent.putExtra("key_delivery_address", deliveryAddress);
			intent.putExtra("key_delivery_address_title", addressTitle);
			intent.putExtra("key_delivery_address_type", addressType);
			intent.putExtra("key_additional_info", additionalInfo);
			startActivityForResult(intent, FOOD_SET_LOCATION_REQUEST);
		}
	}

	/**
	 * Reads the delivery state from the intent extras or the picker result. Missing coordinates
	 * and place id become 0, missing strings become "" and a missing address type becomes 2.
	 */
	private void restoreDeliveryState(Bundle bundle) {
		latitude = bundle.getDouble("key_delivery_lat");
		longitude = bundle.getDouble("key_delivery_lng");
		placeId = bundle.getLong("key_delivery_place_id");
		deliveryAddress = bundle.getString("key_delivery_address", "");
		additionalInfo = bundle.getString("key_additional_info", "");
		addressType = bundle.getInt("key_delivery_address_type",
				2);
		addressTitle = bundle.getString("key_delivery_address_title", "");
	}


	private void restoreSavedFilter() {
		// A cached filter is applied at once; with none cached the presenter is asked to load
		// filters.
		final String results = preferenceStore.getString(KEY_FILTER, "");
		if (!TextUtils.isEmpty(results)) {
			applyFilter(results);
		} else {
			presenter.loadFilters();
		}
	}

	private void refreshList() {
		// Collections are reloaded only when connected; swipe refresh and location changes also
		// come through here.
		if (isConnected())
			presenter.loadCollections(latitude,
					longitude);
	}

	private int currentTimeSeconds() {
		// Epoch seconds cast to int, the unit used for RecentSearch timestamps.
		return (int) (System.currentTimeMillis() / 1000);
	}

	private void clearSearchText() {
		searchQuery = "";
		// Setting the text to "" triggers afterTextChanged, which restores the home views and
		// clears the results.
		binding.etSearch.setText(searchQuery);
		hideClearButton();
	}

	/**
	 * @return Search filters that has been applied
	 */
	private HashMap<String, String> getFilterParams() {
		// Before the filters have loaded there is no manager, and searches send an empty parameter
		// map.
		return filterManager == null ? new HashMap<>() : filterManager.getFilterParams();
	}

	/** Whether any search filter is applied; none is before the filters have loaded. */
	private boolean isFiltered() {
		return filterManager != null && !filterManager.isEmpty();
	}

	private void loadRecentSearches() {
		// The "[]" default makes the first launch parse to an empty list.
		String recentSearchString = preferenceStore.getString(KEY_FOOD_SEARCH,
				"[]");
		Type type = new TypeToken<List<RecentSearch>>() {
		}.getType();
		List<RecentSearch> recentSearchList = gson.fromJson(recentSearchString,
				type);
		for (RecentSearch recentSearch : recentSearchList) {
			// Entries with an empty query are dropped when loading.
			if (!TextUtils.isEmpty(recentSearch.getQuery()))
				recentSearches.add(recentSearch);
		}
	}

	private List<RecentSearchItem> toRecentItems(List<RecentSearch> list) {
		List<RecentSearchItem> outList = new ArrayList<>();
		for (RecentSearch appSuggestion : list) {
			RecentSearchItem recentItem = new RecentSearchItem();
			recentItem.setData(appSuggestion.getQuery());
			// The timestamp serves as the item id.
			recentItem.setId(appSuggestion.getTimestamp());
			outList.add(recentItem);
		}
		return outList;
	}

	private void setupViewPager() {
		// Collections are requested before the pager is set up; the tab layout then mirrors the
		// pager's pages and titles.
		refreshList();
		binding.viewPager.setAdapter(pagerAdapter);
		binding.tabLayout.setupWithViewPager(binding.viewPager);
	}

	private void hideClearButton() {
		binding.ivCross.setVisibility(View.INVISIBLE);
	}

	private void syncDeliveryToCart() {
		// Copies every delivery field into the cart's shared delivery location, so other food
		// screens and the search analytics see the current address.
		cartManager.getDeliveryLocation().setAddress(deliveryAddress);
		cartManager.getDeliveryLocation().setLatitude(latitude);
		cartManager.getDeliveryLocation().setLongitude(longitude);
		cartManager.getDeliveryLocation().setPlaceId(placeId);
		cartManager.getDeliveryLocation().setAdditionalInfo(additionalInfo);
		cartManager.getDeliveryLocation().setAddressTitle(addressTitle);
		cartManager.getDeliveryLocation().setAddressType(addressType);
	}

	/*
	 * This method will clear the search results while user input is invalid
	 */
	private void clearResults() {
		binding.tabLayout.setVisibility(View.GONE);
		binding.viewPager.setVisibility(View.GONE);
		binding.rvFilters.setVisibility(View.GONE);
		// Filters can be cleared only after they have loaded; clearing, applying and refreshing
		// resets both the active filters and the chips.
		if (filterManager != null) {
			filterManager.clear();
			filterManager.applyChanges();
			foodItemAdapter.refresh();
		}
	}

	private void saveRecentSearches() {
		// Newest first, then keeps at most five entries, so with eight searches only the five most
		// recent are saved.
		Collections.sort(recentSearches, (o1, o2) -> (o2.getTimestamp() - o1.getTimestamp()));
		final String searchJson = gson.toJson(recentSearches.subList(0, Math.min(5, recentSearches.size())));
		preferenceStore.putString(KEY_FOOD_SEARCH, searchJson);
	}

	private void setAddressText(String address) {
		binding.tvSearchAddress.setText(address);
	}

	private void hideSearchViews() {
		binding.rvCollections.setVisibility(View.GONE);
		binding.tvFoodSearchUserLocation.setVisibility(View.GONE);
		binding.tvSearchAddress.setVisibility(View.GONE);
		binding.rvRecentSearches.setVisibility(View.GONE);
		binding.tvRecentSearchTitle.setVisibility(View.GONE);
		binding.recentSearchDivider.setVisibility(View.GONE);
	}

	/**
	 * Must run before initDependencies because SearchPagerAdapter is built from tabTitles and
	 * fragments. Index 0 is the restaurants tab and index 1 the items tab, the order the fragment
	 * casts elsewhere rely on.
	 */
	private void initTabs() {
		setAddressText(deliveryAddress);
		searchQuery = "";
		tabTitles = new String[]{
				getString(R.string.text_restaurants),
				getString(R.string.text_items)};

		fragments = new Fragment[]{RestaurantResultsFragment.newInstance(),
				ItemResultsFragment.newInstance()};
	}

	private void setupAdapters() {
		binding.rvCollections.setAdapter(foodCollectionAdapter);
		binding.rvRecentSearches.setAdapter(recentSearchAdapter);
		binding.rvFilters.setAdapter(foodItemAdapter);
		// Item animations are turned off for the filter chips.
		binding.rvFilters.setItemAnimator(null);
		recentSearchAdapter.setItems(toRecentItems(recentSearches));
		// A placeholder collection is shown until showCollections replaces it.
		showShimmer();
	}

	private boolean hasFilterItems() {
		// Filter chips are shown only once a filter manager exists and items have been built.
		return filterManager != null && !ListUtils.isEmpty(filterItems);
	}

	private void bindListeners() {
		binding.ivBack.setOnClickListener(this);
		binding.ivCross.setOnClickListener(this);
		binding.etSearch.addTextChangedListener(this);
		binding.tvSearchAddress.setOnClickListener(this);
		binding.tvFoodSearchUserLocation.setOnClickListener(this);
		binding.viewPager.c(this);

		// The activity handles clicks on collections, restaurants, paging and items from both
		// fragments; the casts depend on the order set in initTabs.
		foodCollectionAdapter.setListener(this);
		((RestaurantResultsFragment) fragments[0]).setRestaurantListener(this);
		((RestaurantResultsFragment) fragments[0]).setPagingListener(this);
		((ItemResultsFragment) fragments[1])
				.setItemListener(this);
	}

	private void loadRecentIntoMap() {
		// Fills the list first, then indexes every entry by query so saveRecentSearch can find
		// repeats.
		loadRecentSearches();
		for (RecentSearch recentSearch : recentSearches) {
			recentSearchMap.put(recentSearch.getQuery(),
					recentSearch);
		}
	}

	private void showClearButton() {
		binding.ivCross.setVisibility(View.VISIBLE);
	}

	private void initDependencies() {
		// Creates the presenter, adapters, storage and helpers. It needs tabTitles and fragments
		// from initTabs and ends by loading recent searches, which must happen after gson and
		// preferenceStore exist.
		cartManager = CartManager.getInstance();
		handler = new Handler();
		filterItems = new ArrayList<>();
		recentSearches = new ArrayList<>();
		filterParams = new HashMap<>();
		recentSearchMap = new HashMap<>();
		page = 1;
		foodCollectionAdapter = new FoodCollectionAdapter(new FoodCollectionBinder());
		foodItemAdapter = new FilterAdapter(this, this);
		pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(),
				tabTitles, fragments);
		presenter = AppComponent.getInstance().getFoodSearchPresenter();
		// The view is detached again in onDestroy.
		presenter.attachView(this);
		recentSearchAdapter = new RecentSearchAdapter(this);
		preferenceStore = PreferenceStore.getInstance();
		gson = new Gson();
		loadRecentIntoMap();
	}

	/**
	 * Show search views while user input is valid.
	 */
	private void showSearchResults() {
		binding.tabLayout.setVisibility(View.VISIBLE);
		binding.viewPager.setVisibility(View.VISIBLE);
		// Tabs and pager appear together; the filter chips appear only when filter items exist.
		binding.rvFilters.setVisibility(hasFilterItems() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCollectionSelected(CollectionEntity entity, int adapterPosition) {
		// Opens the full list of the chosen collection with its name and id, then logs the
		// selection.
		Intent intent = new Intent(this, SeeAllRestaurantActivity.class);
		intent.putExtra("key_collection_name", entity.getName());
		intent.putExtra("key_collection_id", entity.getId());
		startActivity(intent);

		Bundle bundle = new Bundle();
		bundle.putString("Collection Name", entity.getName());
		IxdenixApplication
				.getInstance()
				.getAnalyticsManager()
				.logEvent("Food_Search_See_All", bundle);
	}

	@Override
	public void Q4(int position) {
		// Logs a tab-change event: position 1 is the items tab, every other position the
		// restaurants tab.
		if (position == 1) {
			IxdenixApplication.getInstance().getAnalyticsManager().logEvent("FV2_SearchItemTab");
		} else {
			IxdenixApplication.getInstance().getAnalyticsManager().logEvent("FV2_SearchRestaurantTab");
		}
	}


	@Override
	public void showCollections(List<ListItem<CollectionEntity>> collections) {
		binding.collectionShimmer.a();
		// Replaces the shimmer placeholder set by showShimmer with the loaded collections.
		foodCollectionAdapter.setItems(collections);
	}

	@Override
	public void showItems(ArrayList<FoodItemEntity> items, long count) {
		((SearchResultsView) fragments[1]).showItems(items, count, isFiltered());
		((SearchResultsView) fragments[0]).showItems(items, count, isFiltered());
		if (count > 0) saveRecentSearch();
	}

	@Override
	public void setSearchText(String keyword) {
		Analytics.logSearchTermSelected(keyword);
		// Setting the text runs afterTextChanged, which schedules the debounced search for the
		// keyword; the cursor then moves to the end.
		binding.etSearch.setText(keyword);
		binding.etSearch.setSelection(keyword.length());
	}

	@Override
	public void resetFilters() {
		// Clears all filters, refreshes the chips and reruns the search from page 1.
		filterManager.clear();
		filterManager.applyChanges();
		foodItemAdapter.refresh();
		requestSearch();
	}

	@Override
	public void onCuisineSelected(FilterOption cuisine) {
		// Toggles the tapped cuisine: a selected one is removed and an unselected one is logged
		// and added, then the search reruns with the new filters.
		if (cuisine.isSelected()) {
			filterManager.removeFilter(cuisine.getKey(),
					cuisine.getValue());
		} else {
			Analytics.logCuisineSelected(cuisine.getName());
			filterManager.addFilter(cuisine.getKey(), cuisine.getValue());
		}

		filterManager.applyChanges();
		foodItemAdapter.refresh();
		requestSearch();
	}

	/**
	 * Update location picker result
	 */

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,
				resultCode,
				data);

		// Only the location picker's answer is handled. RESULT_OK with a connection applies the
		// new address and reloads collections; other codes except a cancel show an error; any
		// exception, such as missing extras, shows the same error.
		if (requestCode == FOOD_SET_LOCATION_REQUEST) {
			try {
				if (resultCode == RESULT_OK) {
					if (isConnected()) {
						restoreDeliveryState(data.getExtras());
						syncDeliveryToCart();
						setAddressText(deliveryAddress);
						refreshList();
					}
				} else if (resultCode != RESULT_CANCELED) {
					showErrorMessage(getString(R.string.sorry_try_again));
				}
			} catch (Exception e) {
				showErrorMessage(getString(R.string.sorry_try_again));
				e.printStackTrace();
			}
		}
	}

	/**
	 * If query is valid clear the edit text, otherwise exit the activity.
	 */
	@Override
	public void onBackPressed() {
		// With a query shorter than two characters the screen closes and returns the current
		// delivery state to the caller. Otherwise the text is cleared, and afterTextChanged
		// switches back to the home views.
		if (!isValidQuery(searchQuery)) {
			Intent intent = new Intent();
			intent.putExtra("key_delivery_lat",
					latitude);
			intent.putExtra("key_delivery_lng",
					longitude);
			intent.putExtra("key_delivery_place_id",
					placeId);
			intent.putExtra("key_delivery_address",
					deliveryAddress);
			intent.putExtra("key_additional_info",
					additionalInfo);
			intent.putExtra("key_delivery_address_title",
					addressTitle);
			intent.putExtra("key_delivery_address_type",
					addressType);
			setResult(RESULT_OK,
					intent);
			finish();
		} else {
			binding.etSearch.setText("");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivBack:
				onBackPressed();
				break;
			case R.id.ivCross:
				clearSearchText();
				break;
			case R.id.tv_search_address:
			case R.id.tv_food_search_user_location:
				openLocationPicker();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this,
				R.layout.activity_food_restaurant_search);
		Bundle bundle = getIntent().getExtras();
		// The setup order matters: delivery state and tabs come first, dependencies next, then
		// listeners, the filters, the adapters (which show the shimmer) and the pager, which
		// requests collections.
		restoreDeliveryState(bundle);
		initTabs();
		focusSearchInput();
		initDependencies();
		bindListeners();
		restoreSavedFilter();
		setupAdapters();
		setupViewPager();
		showResultViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending runnable stops a debounced search from running after destroy; the
		// recent searches are then saved.
		presenter.detachView();
		handler.removeCallbacks(searchRunnable);
		saveRecentSearches();
	}

	@Override
	public void onRefresh() {
		refreshList();
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each change cancels the pending search. An empty query restores the home views and
		// clears results, a query of two or more characters switches to results and schedules a
		// search, and a single character shows the clear button but keeps the home views.
		searchQuery = s.toString().trim();
		handler.removeCallbacks(searchRunnable);

		if (TextUtils.isEmpty(searchQuery)) {
			hideClearButton();
			showResultViews();
			clearResults();
			// Only the empty-query branch builds a SearchQueryEvent, carrying the empty query.
			EventBus.c().m(new SearchQueryEvent(searchQuery));
		} else if (isValidQuery(searchQuery)) {
			showClearButton();
			hideSearchViews();
			showSearchResults();
			// Typing "pizza" quickly sends one search, 500 ms after the last keystroke.
			handler.postDelayed(searchRunnable,
					SUGGESTIONS_REQUEST_INTERVAL);
		} else {
			showClearButton();
			showResultViews();
			clearResults();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The cart's delivery location is overwritten with this screen's state on every resume.
		syncDeliveryToCart();
	}

	@Override
	public void showCuisineFilter() {
		// Adds the cuisine filter fragment under FRAGMENT_TAG_CUISINE, sharing the current
		// cuisines and filter manager and using this activity as its listener.
		final CuisineFilterFragment f = CuisineFilterFragment.newInstance(
				(ArrayList<Cuisine>) cuisineList,
				filterManager);
		f.setListener(this);
		final FragmentTransaction transaction = getSupportFragmentManager().n();
		transaction.add(f, FRAGMENT_TAG_CUISINE);
		transaction.k();
	}

	@Override
	public void setRefreshing(boolean status) {
		((SearchResultsView) fragments[0]).setRefreshing(status);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onFilterApplied(FoodFilterEntity filter) {
		// Caches the filter JSON so restoreSavedFilter can apply it directly next time, then
		// applies it now.
		final String filterJson = gson.toJson(filter);
		preferenceStore.putString(KEY_FILTER, filterJson);
		applyFilter(filterJson);
	}

	public void showShimmer() {
		binding.collectionShimmer.e(true);
		// A single shimmer layout item stands in for the collections until they load.
		List collections = new ArrayList<>();
		collections.add(new ListItem<>(R.layout.item_food_collection_shimmer));
		foodCollectionAdapter.setItems(collections);
	}

	@Override
	public void w4(int position) {
	}

	@Override
	public void onFilterChanged(FilterManager filterManager) {
		// The chips are refreshed and the search reruns from page 1 with the updated filters.
		foodItemAdapter.refresh();
		requestSearch();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// When the box was empty before this edit, the pager returns to the restaurants tab.
		if (TextUtils.isEmpty(s)) {
			binding.viewPager.setCurrentItem(0);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void onRestaurantImpression(RestaurantEntity restaurant, int adapterPosition) {

	}

	@Override
	public void loadNextPage() {
		// A null page means the last result had no next page, so nothing is requested. The same
		// requestCounter is sent so this page passes the check in onPageLoaded.
		if (page != null)
			presenter.searchRestaurants(new RestaurantSearchRequest(latitude,
					longitude,
					page,
					searchQuery,
					filterParams,
					requestCounter));
	}

	@Override
	public void onPageLoaded(PagingInfo paging, int userData) {
		// Pages tagged with an older counter are ignored. For example, after a second search
		// raises the counter to 3, a late page tagged 2 is dropped. A first page with results also
		// records the query as a recent search.
		if (userData >= requestCounter && page != null) {
			((SearchResultsView) fragments[0]).showRestaurants(paging,
					page,
					isFiltered());
			if (page == 1 && paging.getTotal() > 0) saveRecentSearch();
			page = paging.getNextPage();
		}
	}

	@Override
	public void onRestaurantClick(RestaurantEntity restaurant, String collectionName, String id, int adapterPosition) {

		// Collections whose name contains "Recommended" or "recommended", such as "Recommended for
		// you", log a separate click event.
		if ((collectionName != null && (collectionName.contains("Recommended") || collectionName.contains("recommended")))) {
			Analytics.logRecommendedRestaurantClick(restaurant.getName(), restaurant.getId());
		} else {
			Analytics.logRestaurantClick(restaurant.getName(), restaurant.getId());
		}
		Intent intent = new Intent(this, RestaurantInfoActivity.class);
		intent.putExtra("key_restaurant_id", restaurant.getId());
		intent.putExtra("key_restaurant_name", restaurant.getName());
		intent.putExtra("key_restaurant_open", restaurant.isOpen());
		intent.putExtra("key_restaurant_visible", restaurant.isVisible());
		intent.putExtra("key_collection_name", collectionName);
		intent.putExtra("key_collection_id", id);
		startActivity(intent);
	}

	/**
	 * Results contract implemented by both tab fragments; the activity reaches them only through
	 * fragments[0] and fragments[1].
	 */
	interface SearchResultsView {
		void showRestaurants(PagingInfo paging,
				int userData,
				boolean isFiltered);

		void resetResults();

		void showItems(final ArrayList<FoodItemEntity> cards,
				long offset,
				boolean isFiltered);

		void setRefreshing(boolean status);
	}
}
