/*
 * Lists cities from a presenter in a RecyclerView, sends search bar text to that presenter, and
 * hands a tapped city back to the hosting ZenleVikSearchActivity. The presenter drives the screen
 * through the CityListView callbacks. showLoading and hideLoading swap shimmer placeholders in and
 * out, showCities fills the adapter, showCityError shows the no-address group, and showEmptyState
 * offers a retry dialog. setupViews runs from onViewCreated and builds the adapter before it
 * attaches the presenter, because the first search is started right away. onDestroyView detaches
 * the presenter before it drops the binding.
 */
package app.melletec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.callback.BaseFragment
import app.ui.binding.FragmentZenleVikCitySearchBinding
import dialog.ConfirmDialog
import app.ui.component.showServerBusyDialogWithTxtRetry
import ui.decor.BottomPaddingDecoration
import app.util2.AppUtils
import com.ixdenix.user.entities.zenlevik.City
import com.ixdenix.user.ui.zenlevik.search.view.ZenleVikSearchActivity
import com.ixdenix.user.ui.zenlevik.search.view.SearchBarWidget
import di.createPaymentProvider

class CitySearchFragment : BaseFragment(), CityListView {

    /**
     * Assigned in setupViews, so any callback or listener that fires before onViewCreated would
     * throw.
     */
    private lateinit var presenter: CitySearchView
    /**
     * Null outside the onCreateView to onDestroyView window, which is why every view access goes
     * through ?. and becomes a no-op once the view is gone.
     */
    private var binding: FragmentZenleVikCitySearchBinding? = null
    /**
     * Created before the presenter is attached, because showLoading and showCities use it without
     * a null check.
     */
    private lateinit var adapter: CityAdapter<City>

    private val searchBarListener = CitySearchBarListener()
    private val itemListener = CityItemClickListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentZenleVikCitySearchBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init view, adapter and presenter
        this.setupViews()
    }

    private fun setupViews() {
        binding?.vSearchBar?.searchBarListener = searchBarListener

        // Must exist before presenter.onSearchCleared below, which can call back into showLoading
        // or showCities.
        adapter = CityAdapter(itemListener)

        binding?.
            rvCityList?.
            run {
                layoutManager = LinearLayoutManager(this@CitySearchFragment.context)
                addItemDecoration(BottomPaddingDecoration(this@CitySearchFragment.context, 16f))
                // Inside run, this is the RecyclerView, so the qualifier is needed; a bare adapter
                // would assign the list's own adapter to itself.
                adapter = this@CitySearchFragment.adapter
        }

        presenter = createPaymentProvider().getPaymentRouteApi()
        presenter.attachView(this)

        // Starts the first load with no keyword, the same call the retry dialog makes.
        presenter.onSearchCleared()
    }



    /**
     * Hides the search bar and label while shimmer plays over placeholder rows; hideLoading brings
     * them back but leaves list visibility to showCities or showCityError.
     */
    override fun showLoading() {
        binding?.run {
            sflCityList.visibility = View.VISIBLE
            vSearchBar.visibility = View.GONE
            tvSelectCityLabel.visibility = View.GONE
            rvCityList.visibility = View.VISIBLE
            gpNoAddressFound.visibility = View.GONE
            sflCityList.showShimmer(true)
        }
        adapter.showPlaceholderItems()
    }

    override fun hideLoading() {
        binding?.run {
            sflCityList.stopShimmer()
            vSearchBar.visibility = View.VISIBLE
            tvSelectCityLabel.visibility = View.VISIBLE
        }
        adapter.hidePlaceholder()
    }

    /**
     * Changes no views; only the confirm button acts, rerunning the same load as startup, and the
     * other dialog outcomes are ignored.
     */
    override fun showEmptyState() {
        activity?.run {
            showServerBusyDialogWithTxtRetry(this, object :
                ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    presenter.onSearchCleared()
                }

                override fun onDismiss() = Unit
                override fun onNeutral() = Unit
                override fun onCanceled() = Unit
            })
        }
    }

    /**
     * Undoes the hidden list and label that showCityError may have left, then replaces the adapter
     * contents.
     */
    override fun showCities(cities: ArrayList<City>) {
        binding?.run {
            gpNoAddressFound.visibility = View.GONE
            tvSelectCityLabel.visibility = View.VISIBLE
            rvCityList.visibility = View.VISIBLE
        }
        adapter.setItems(cities)
    }

    override fun showCityError() {
        binding?.run {
            gpNoAddressFound.visibility = View.VISIBLE
            tvSelectCityLabel.visibility = View.GONE
            rvCityList.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        // Detached first so presenter callbacks stop before the binding is cleared.
        presenter.detachView()
        binding = null
        super.onDestroyView()
    }

    /**
     * The cast requires the host to be a ZenleVikSearchActivity; when the fragment has no activity
     * the call is skipped.
     */
    private fun returnCity(city: City) {
        (activity as ZenleVikSearchActivity?)?.returnCity(city)
    }

    inner class CityItemClickListener : CityAdapter.OnItemClickListener<City> {
        override fun onClick(item: City) {
            // The keyboard is closed before the city is handed back.
            AppUtils.hideKeyboard(activity)
            returnCity(item)
        }
    }

    inner class CitySearchBarListener : SearchBarWidget.SearchBarListener {

        override fun onSearchTextChanged(keyWord: String) {
            presenter.onSearched(keyWord)
        }

        override fun onTextCleared() {
            // Calls onSearched with no keyword, so a cleared box relies on that method's default
            // argument.
            presenter.onSearched()
        }

    }


}
