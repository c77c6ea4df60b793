/*
 * Shows a list of countries in a bottom sheet and reports the one the user taps. onCreateDialog
 * supplies a BottomSheetDialog, onCreateView inflates the binding, and onViewCreated builds a
 * CountryListAdapter over the constructor's list. A row tap dismisses the sheet and passes
 * countries[position] to the listener set through setListener. The binding exists only between
 * onCreateView and onDestroyView, so code using binding!! must run inside that window.
 */
package app.login.otp

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.model.Country
import app.ui.binding.CountrySelectBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import ui.decor.ItemSpacingDecoration

class CountryPickerDialog(val countries: List<Country>) : AppCompatDialogFragment(), View.OnClickListener {
    private var _binding: CountrySelectBinding? = null
    private val binding get() = _binding
    private var adapter: CountryListAdapter? = null
    /**
     * Stays null until setListener is called; it is read only when a row is tapped, so it may be
     * set after show.
     */
    private var listener: CountryPickListener? = null

    override fun onClick(view: View) {
        if (view.id == R.id.ibClose) {
            dismissDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupRecyclerView()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = CountrySelectBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw. An IllegalStateException from the transaction is logged through the
     * application's error logger instead of crashing, and the sheet is then not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            IxdenixApplication.getInstance().errorLogger.logException(e)
        }
    }

    private fun setupRecyclerView() {
        binding!!.closeButton.setOnClickListener(this)
        val context = requireContext()
        adapter = CountryListAdapter(
            context, countries,
            object : CountryListAdapter.CountryClickListener {
                override fun onCountryClicked(position: Int) {
                    // Dismisses before notifying; with a null listener, a tap only closes the
                    // sheet.
                    dismissDialog()
                    listener?.onCountryPicked(countries[position])
                }
            })
        binding!!.countryList.layoutManager = LinearLayoutManager(context)
        binding!!.countryList.adapter = adapter
        binding!!.countryList.addItemDecoration(ItemSpacingDecoration(context))
        binding!!.countryList.scheduleLayoutAnimation()
    }

    private fun dismissDialog() {
        dismiss()
    }

    fun setListener(listener: CountryPickListener) {
        this.listener = listener
    }

    interface CountryPickListener {
        fun onCountryPicked(country: Country)
    }
}
