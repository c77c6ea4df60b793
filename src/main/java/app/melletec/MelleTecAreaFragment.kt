/*
 * Walks the user through a three-level choice of city, then zone, then area. A presenter searches
 * one level at a time while the search bar tracks the current level. Any earlier selection arrives
 * as a MelleTecArea argument. It is copied into selectedArea and decides which level the first
 * search starts at. The presenter reads selectedArea through getSelectedZone and answers through
 * the ZoneAreaView callbacks. Item taps and search-bar events fill or clear levels of selectedArea
 * and then request the next search. onViewCreated orders the setup so the binding exists for
 * readArguments and the adapter exists before the first search.
 */
package app.melletec

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.callback.BaseFragment
import app.ui.binding.FragmentMelleTecAreaSearchBinding
import dialog.ConfirmDialog
import app.ui.component.showServerBusyDialogWithTxtRetry
import ui.decor.BottomPaddingDecoration
import app.util2.AppUtils
import com.ixdenix.user.R
import com.ixdenix.user.entities.zenlevik.MelleTecArea
import com.ixdenix.user.ui.zenlevik.search.view.MelleTecAreaSearchBar
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity
import di.createPaymentProvider

class MelleTecAreaFragment : BaseFragment(), ZoneAreaView {

    private lateinit var presenter: app.melletec.CitySearchPresenter
    private var binding: FragmentMelleTecAreaSearchBinding? = null
    private lateinit var adapter: app.melletec.ZoneAreaAdapter<MelleTecArea>

    private val zoneItemListener = ZoneItemClickListener()
    private val searchBarListener = MelleTecSearchListener()
    /**
     * The selection being built, mutated in place; getSelectedZone hands out this same instance,
     * so the presenter sees later edits without a copy.
     */
    private var selectedArea = MelleTecArea()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentMelleTecAreaSearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initPresenter, whose choice of starting level reads the fields filled
        // here.
        this.readArguments()
        this.setupRecyclerView()
        this.initPresenter()
    }

    private fun initPresenter() {
        presenter = createPaymentProvider().getPaymentApi()
        presenter.attachView(this)

        // continue from the deepest level already chosen
        if (selectedArea.hasZoneId()) {
            // Example: an argument with a city and a zone starts at AREA, one with only a city
            // starts at ZONE, and no argument starts at CITY.
            presenter.search(type = SearchType.AREA)
        } else if (selectedArea.hasCityId()) {
            presenter.search(type = SearchType.ZONE)
        } else {
            presenter.search(type = SearchType.CITY)
        }
    }

    private fun setupRecyclerView() {
        adapter = ZoneAreaAdapter(zoneItemListener)
        binding?.run {
            searchBar.searchBarListener = searchBarListener
            list.layoutManager = LinearLayoutManager(context)
            list.addItemDecoration(BottomPaddingDecoration(context, 16f))
            list.adapter = adapter
        }
    }

    private fun readArguments() {
        val arguments = requireArguments()
        // From API 33 (TIRAMISU) the typed getParcelable is used; older versions read an untyped
        // Parcelable and the as? cast turns any other type into null.
        val selectedZone =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments.getParcelable(
                    "key_city_zone_area",
                    MelleTecArea::class.java
                )
            else
                arguments.getParcelable<Parcelable>("key_city_zone_area") as? MelleTecArea

        // With no argument nothing is copied and searching starts at CITY; when present, cityName
        // must be non-null, and only city and zone are carried over, never the area.
        selectedZone?.let { zone ->
            binding?.searchBar?.setSearchResult(zone.cityName!!)
            selectedArea.cityId = zone.cityId
            selectedArea.cityName = zone.cityName
            zone.zoneName?.let {
                // setSearchResult is called once per filled level, city before zone, the same
                // order item taps use.
                binding?.searchBar?.setSearchResult(it)
                selectedArea.zoneId = zone.zoneId
                selectedArea.zoneName = zone.zoneName
            }
        }
    }

    /**
     * isLoading only affects the search bar, hiding it while cities load; shimmer, placeholders
     * and disabled searching apply on every call.
     */
    override fun setZoneLoading(isLoading: Boolean) {
        binding?.run {
            searchBar.visibility =
                if (searchBar.currentSearching == SearchType.CITY && isLoading) View.GONE else View.VISIBLE
            selectLabel.visibility = View.GONE
            shimmerList.showShimmer(true)
            noAddressGroup.visibility = View.GONE
            list.visibility = View.VISIBLE
            // Stays disabled until hideZoneLoading or showZoneEmpty turns searching back on.
            searchBar.enableSearching = false
        }
        adapter.showPlaceholderItems()
    }

    /**
     * The label text follows the searched level, while visible controls only whether the label is
     * shown.
     */
    override fun showZones(areas: ArrayList<MelleTecArea>, type: SearchType, visible: Boolean) {
       binding?.run {
           selectLabel.text = when (type) {
               SearchType.CITY -> getString(R.string.txt_select_city)
               SearchType.AREA -> getString(R.string.txt_select_area)
               SearchType.ZONE -> getString(R.string.txt_select_zone)
           }
           selectLabel.visibility = if (visible) View.VISIBLE else View.GONE
           noAddressGroup.visibility = View.GONE
           list.visibility = View.VISIBLE
       }
        adapter.setItems(areas)
    }

    override fun showZoneError() {
        activity?.run {
            showServerBusyDialogWithTxtRetry(this, object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    // Retry always restarts at the city level, whatever level failed, and leaves
                    // selectedArea untouched.
                    presenter.search(type = SearchType.CITY)
                }

                override fun onDismiss() {}

                override fun onNeutral() {}

                override fun onCanceled() {}

            })
        }
    }

    override fun getSelectedZone(): MelleTecArea = selectedArea

    override fun hideZoneLoading() {
        binding?.run {
            shimmerList.stopShimmer()
            searchBar.visibility = View.VISIBLE
            searchBar.enableSearching = true
        }
        adapter.hidePlaceholder()
    }

    /**
     * Re-enables searching so the user can change the query after an empty result.
     */
    override fun showZoneEmpty() {
        binding?.run {
            searchBar.enableSearching = true
            noAddressGroup.visibility = View.VISIBLE
            selectLabel.visibility = View.GONE
            list.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    /**
     * Sets only the label text; visibility is left as it was.
     */
    private fun showTitleFor(type: SearchType) {
        binding?.selectLabel?.text = when (type) {
            SearchType.CITY -> getString(R.string.txt_select_city)
            SearchType.ZONE -> getString(R.string.txt_select_zone)
            SearchType.AREA -> getString(R.string.txt_select_area)
        }
    }

    private fun finishWithArea(area: MelleTecArea) {
        (activity as ZenleVikSearchActivity?)?.returnMelleTecArea(area)
    }

    inner class MelleTecSearchListener : MelleTecAreaSearchBar.SearchBarListener {
        /**
         * Clears only the city fields and issues no search; zone and area values stay as they
         * were.
         */
        override fun onCitySelected() {
            selectedArea.cityId = null
            selectedArea.cityName = null
            showTitleFor(SearchType.CITY)
        }

        override fun onZoneSelected() {
            selectedArea.zoneId = null
            selectedArea.zoneName = null
            showTitleFor(SearchType.ZONE)
        }

        /**
         * Wipes all six fields so no stale zone or area survives a city change, then lists cities
         * again.
         */
        override fun onCityReset() {
            selectedArea.cityName = null
            selectedArea.cityId = null
            selectedArea.zoneId = null
            selectedArea.zoneName = null
            selectedArea.areaId = null
            selectedArea.areaName = null
            presenter.search(type = SearchType.CITY)
        }

        override fun onZoneSearchCleared() {
            selectedArea.zoneId = null
            selectedArea.zoneName = null
            presenter.search(type = SearchType.ZONE)
        }

        /**
         * Area fields are not cleared here, unlike the city and zone handlers.
         */
        override fun onAreaSearchCleared() {
            presenter.search(type = SearchType.AREA)
        }

        override fun onSearchQuery(query: String) {
            // Searches the query at the bar's current level, which must be non-null here.
            presenter.search(query, binding?.searchBar?.currentSearching!!)
        }

    }

    inner class ZoneItemClickListener : CityAdapter.OnItemClickListener<MelleTecArea> {
        override fun onClick(item: MelleTecArea) {
            // A tap is ignored when checkInternet returns false.
            if (!checkInternet()) return

            // Null names become empty so the isNotEmpty tests below treat null and empty the same
            // way.
            val cityName: CharSequence = item.cityName ?: ""
            val zoneName: CharSequence = item.zoneName ?: ""
            val areaName: CharSequence = item.areaName ?: ""

            // a fully specified item is returned directly; a city+zone item picked while
            // searching cities fills both levels and moves on to the areas
            if (cityName.isNotEmpty() && zoneName.isNotEmpty() && areaName.isNotEmpty()) {
                // The tapped item itself is returned; selectedArea is not merged into it.
                finishWithArea(item)
                return
            } else if (cityName.isNotEmpty() && zoneName.isNotEmpty() && binding?.searchBar?.currentSearching == SearchType.CITY) {
                binding?.searchBar?.setSearchResult(cityName.toString())
                binding?.searchBar?.setSearchResult(zoneName.toString())
                selectedArea.cityId = item.cityId
                selectedArea.cityName = item.cityName
                selectedArea.zoneId = item.zoneId
                selectedArea.zoneName = item.zoneName
                presenter.search(type = SearchType.AREA)
                return
            }

            // Otherwise the tap fills only the current level and searches the next one: CITY leads
            // to ZONE, and ZONE leads to AREA.
            when (binding?.searchBar?.currentSearching) {
                SearchType.CITY -> {
                    binding?.searchBar?.setSearchResult(cityName.toString())
                    selectedArea.cityId = item.cityId
                    selectedArea.cityName = item.cityName
                    presenter.search(type = SearchType.ZONE)
                }
                SearchType.ZONE -> {
                    binding?.searchBar?.setSearchResult(zoneName.toString())
                    selectedArea.zoneId = item.zoneId
                    selectedArea.zoneName = item.zoneName
                    presenter.search(type = SearchType.AREA)
                }
                SearchType.AREA -> {
                    // The area is merged into selectedArea, which already holds the city and zone
                    // picked earlier, and that combined object is returned.
                    AppUtils.hideKeyboard(activity)
                    selectedArea.areaId = item.areaId
                    selectedArea.areaName = item.areaName
                    finishWithArea(selectedArea)
                }
                else -> {}
            }
        }

    }
}
