/*
 * Lists subscription packages for the user to pick from, inside a plain Fragment hosted by another
 * screen. newInstance puts the package list, the preselect flag and an optional days-left count
 * into arguments. onCreateView inflates the binding and reads them, and onViewCreated fills the
 * list and installs the scroll and skip listeners. When a days-left count is present, the heading
 * switches to the next-package wording and the skip analytics switch to the renew variant. Package
 * taps and skip go to AvailableSubscriptionCallback, and the host can report content height
 * through onContentHeightChanged to drop the header's elevation.
 */
package app.subscription.sheets

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.bnpl.SubscriptionPackage

import app.subscription.ui.SubscriptionPackageAdapter
import app.ui.binding.SubscriptionPackageBinding
import app.ui.util.dpToPx
import app.util2.ValueCallback

class AvailableSubscriptionBottomSheet : Fragment() {

  private var binding: SubscriptionPackageBinding? = null
  /**
   * Null means the key was absent. It fills the heading text and also drives showRenewPrompt.
   */
  private var daysLeft: Int? = null
  private var packages: ArrayList<SubscriptionPackage> = ArrayList()
  private var firstItemPreselected = false
  /**
   * Pixel value set in setupAdapter; it is 0 until then.
   */
  private var elevationThreshold = 0

  private var showRenewPrompt = false
  /**
   * Assigned only by newInstance and not restored from arguments.
   */
  private var callback: AvailableSubscriptionCallback? = null

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SubscriptionPackageBinding.inflate(inflater, container, false)
    readArguments()
    return requireBinding().root
  }

  /**
   * Runs before the binding root is returned, so setupAdapter in onViewCreated sees these values.
   */
  private fun readArguments() {
    arguments?.let {
      val packageList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getParcelableArrayList(
          "subscription_package_list_key",
          SubscriptionPackage::class.java
        )
      } else it.getParcelableArrayList<SubscriptionPackage>("subscription_package_list_key")

      // A missing list keeps the empty default.
      if(packageList != null) packages = packageList
      firstItemPreselected = it.getBoolean("is_first_item_preselected")
      // A non-null count is encoded by the key being present, not by its value, since a Bundle int
      // cannot be null.
      daysLeft =
        if (it.containsKey("days_left")) it.getInt(
          "days_left"
        ) else null
    }
    showRenewPrompt = daysLeft != null
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupAdapter()
    setupScrollListener()
  }

  private fun setupScrollListener() {
    requireBinding().packageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      var state = 0
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        state = newState
      }

      // The header has no elevation while the first child's top is at or below the threshold, and
      // 4 dp otherwise. For example, with a threshold of 6 px, a child at y = 5 raises the header.
      // Having no child also raises it.
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleItemView =
          requireBinding().packageList.layoutManager?.getChildAt(0)
        requireBinding().payLaterContainer.elevation =
          requireContext().dpToPx(if (firstVisibleItemView?.y?.let { it >= elevationThreshold } == true) 0 else 4)
            .toFloat()
      }
    })

    requireBinding().skipText.setOnClickListener {
      onSkipClicked(it)
    }
  }

  private fun onSkipClicked(view: View){
    val bundle = Bundle()
    // Screen and event names follow showRenewPrompt, so analytics can tell the renew flow from the
    // new-package flow.
    val screenName = if (showRenewPrompt) "ChooseNextSubsPackage" else "ViewPlan"
    bundle.putString("Screen_Name", screenName)
    val eventName = if (showRenewPrompt) "PLV2_NextPkgSkipNow" else "PLV2_NewPkgSkipNow"
    IxdenixApplication.getInstance().errorLogger.logEvent(eventName, bundle)

    callback?.onSkip()
  }

  /**
   * Sets elevationThreshold before setupScrollListener runs, which the call order in onViewCreated
   * guarantees.
   */
  private fun setupAdapter() {
    val context = requireContext()
    elevationThreshold = context.dpToPx(3)
    // HTML mode lets the formatted days-left string carry markup.
    if (daysLeft != null) {
      requireBinding().payLaterTitle.text =
        requireContext().getString(R.string.choose_next_subscription_package)
      requireBinding().payLaterDesc.text =
        HtmlCompat.fromHtml(
          requireContext().getString(
            R.string.select_a_package_that_you_want_to_migrate,
            daysLeft
          ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
    // Requires at least one package, because an empty list throws here. Only the first item's
    // selected flag is written; the others keep their parceled value.
    packages[0].selected = firstItemPreselected
    val packageAdapter = SubscriptionPackageAdapter(packages, object : ValueCallback<SubscriptionPackage> {
      override fun accept(value: SubscriptionPackage) {
        callback?.onPackageSelected(value)
      }
    })
    requireBinding().packageList.adapter = packageAdapter
  }

  /**
   * Example: with containerLayout 800 px tall and content reported at 1000 px, the elevation drops
   * to 0. Otherwise the elevation is left unchanged.
   */
  private fun updateElevation(height: Int) {
    if (requireBinding().containerLayout.height < height) {
      requireBinding().payLaterContainer.elevation = 0f
    }
  }

  /**
   * Posted so the check reads containerLayout's height after the pending layout pass.
   */
  fun onContentHeightChanged(height: Int) {
    requireBinding().containerLayout.post { updateElevation(height) }
  }

  private fun requireBinding(): SubscriptionPackageBinding {
    return binding!!
  }

  companion object Factory {
    fun newInstance(
      packageList: ArrayList<SubscriptionPackage>,
      isFirstItemPreselected: Boolean,
      daysLeft: Int?,
      availableSubscriptionBottomSheetCallback: AvailableSubscriptionCallback
    ): AvailableSubscriptionBottomSheet {
      val instance = AvailableSubscriptionBottomSheet()
      instance.callback = availableSubscriptionBottomSheetCallback
      val args = Bundle()
      args.putParcelableArrayList("subscription_package_list_key", packageList)
      args.putBoolean("is_first_item_preselected", isFirstItemPreselected)
      if (daysLeft != null) {
        args.putInt("days_left", daysLeft)
      }
      instance.arguments = args
      return instance
    }
  }

  /**
   * onPackageSelected receives each package the adapter reports. onSkip is called after the skip
   * analytics event is logged.
   */
  interface AvailableSubscriptionCallback {
    fun onPackageSelected(selectedPackage: SubscriptionPackage)
    fun onSkip()
  }
}
