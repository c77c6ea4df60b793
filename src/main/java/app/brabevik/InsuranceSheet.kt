/*
 * Shows an insurance description as a bottom sheet. The caller hands in the insurance config,
 * language and analytics source through setInsurance before the view exists; onViewCreated then
 * fills the title, short description, benefit list and learn-more link. Each text is resolved for
 * the chosen language through textFor, and a piece that resolves to nothing is hidden. Tapping
 * learn-more logs an analytics event and opens the URL in the in-app browser. The dialog's show
 * listener expands the sheet, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.brabevik

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.ui.core.browser.IxdenixBrowserActivity
import app.order.bidding.RideAnalytics
import app.city.AppSettings
import app.ui.binding.InsuranceInfoBinding
import ride.model.InsuranceConfig.Insurance
import ride.model.InsuranceConfig.TextToShow

class InsuranceSheet : BottomSheetDialogFragment() {
    private var _binding: InsuranceInfoBinding? = null
    /**
     * Non-null view of _binding; reading it before onCreateView or after onDestroyView throws.
     */
    private val binding get() = _binding!!

    private var insurance: Insurance? = null
    private var language = ""
    private var source = ""
    /**
     * Resolved benefit texts that BenefitsAdapter reads by reference; bindContent appends to it
     * and nothing clears it.
     */
    private val benefits = ArrayList<TextToShow>()

    private fun bindContent() {
        binding.apply {
            btnGotIt.setOnClickListener { onCloseClicked(it) }

            // Null when no insurance was set or no text exists for this language; null and empty
            // both hide the title.
            val title = insurance?.textFor(insurance?.getTitle(), language)?.getMsg()

            if (title.isNullOrEmpty()) titleText.visibility = View.GONE
            else titleText.text = title

            val shortDesc = insurance?.textFor(insurance?.getShortDesc(), language)?.getMsg()

            if (shortDesc.isNullOrEmpty()) shortDescText.visibility = View.GONE
            else shortDescText.text = shortDesc

            // This local shadows the field, so the loop below writes to the field through
            // this@InsuranceSheet.
            val benefits = insurance?.getBenefits()

            if (benefits.isNullOrEmpty()) benefitsList.visibility = View.GONE
            else {
                for (benefit in benefits) {
                    val textToShow = insurance?.textFor(benefit, language)
                    // Benefits with no text for the language are skipped; if every one is skipped
                    // the list stays visible with no rows.
                    if (textToShow != null) this@InsuranceSheet.benefits.add(textToShow)
                }

                setupBenefits()
            }

            // Without a URL the link is hidden and gets no click listener.
            if (insurance?.getUrlLearnMore().isNullOrEmpty()) learnMoreText.visibility = View.GONE
            else learnMoreText.setOnClickListener {
                onLearnMoreClicked(it)
            }
        }
    }

    private fun onLearnMoreClicked(view: View) {
        // Logged under the active service from AppSettings and tagged with the source given to
        // setInsurance.
        RideAnalytics.trackEventWithSource(
            AppSettings.getInstance(
                context
            ).activeService, "RV2_LearnMore", source
        )
        openInsurancePage()
    }

    // Opens the sheet fully and keeps it from being swiped away
    private fun expandSheet(di: DialogInterface) {
        val bottomSheetDialog = di as BottomSheetDialog

        val bottomSheet: FrameLayout? =
            bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

        if (bottomSheet != null) {
            val behavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet)
            // Peek height is in pixels; a value taller than the sheet lets the collapsed state
            // show all of it.
            behavior.setPeekHeight(6000)
            behavior.setHideable(false)
        }
    }

    private fun setupBenefits() {
        binding.benefitsList.layoutManager = LinearLayoutManager(this@InsuranceSheet.activity)
        binding.benefitsList.adapter = BenefitsAdapter(benefits)
        binding.benefitsList.setHasFixedSize(true)
    }

    private fun openInsurancePage() {
        val intent = Intent(activity, IxdenixBrowserActivity::class.java)
        intent.putExtra("title", getString(R.string.safety_coverage))
        // Only reachable from the learn-more listener, which is set only when this URL was
        // non-empty.
        intent.putExtra("url", insurance?.getUrlLearnMore())
        startActivity(intent)
    }

    /**
     * Must run before the view is created, because bindContent reads these fields once from
     * onViewCreated.
     */
    fun setInsurance(insurance: Insurance, language: String, source: String) {
        this.insurance = insurance
        this.language = language
        this.source = source
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Expansion waits for the show callback because the sheet container is looked up inside
        // the shown dialog.
        dialog.setOnShowListener { di -> expandSheet(di) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = InsuranceInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
