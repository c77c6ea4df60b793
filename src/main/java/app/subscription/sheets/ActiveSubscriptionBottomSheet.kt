/*
 * Shows the user's active subscriptions in a bottom sheet dialog and reports the user's choices
 * back through ActiveSubscriptionCallback. newInstance puts the data and the auto-renew flag in
 * arguments and keeps the callback in a field. onCreateView reads the data back. onViewCreated
 * then builds the item list, which holds the sorted subscriptions followed by one options model
 * for the last one, and hands it to ActiveSubscriptionAdapter. Adapter events turn into callback
 * calls, and the host calls showChangesSavedMessage to flip the stored auto-renew flag and redraw
 * the options row. The binding exists only between onCreateView and onDestroyView.
 */
package app.subscription.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixdenix.user.R
import com.ixdenix.user.base.IxdenixApplication
import com.ixdenix.user.entities.bnpl.ActiveSubscription
import com.ixdenix.user.entities.bnpl.ActiveSubscriptionData

import app.subscription.ActiveSubscriptionOptionsModel
import app.subscription.OptionsViewItem
import app.subscription.SubscriptionStatusArgs
import app.subscription.ui.ActiveSubscriptionAdapter
import app.ui.binding.SubscribedPackageSheetBinding
import app.util2.AndroidUtils
import app.util2.AppUtils

class ActiveSubscriptionBottomSheet : BottomSheetDialogFragment() {

  /**
   * The host receives sheet events here. onDismissed is sent on cancel, when the data is missing
   * or empty, and when the adapter reports a false auto-renew event.
   */
  interface ActiveSubscriptionCallback {
    fun onAutoRenewChanged(subscriptionId: String, enabled: Boolean)
    fun onDismissed()
    fun onRenewClicked(daysLeft: Int)
  }

  /**
   * Read from arguments in onCreateView. It is null when the key is absent or holds a Parcelable
   * of another type.
   */
  private var subscriptionData: ActiveSubscriptionData? = null
  /**
   * Only newInstance sets this, and it is not kept in arguments. On an instance built any other
   * way it stays null, and the null-safe calls drop every event.
   */
  private var callback: ActiveSubscriptionCallback? = null
  private var binding: SubscribedPackageSheetBinding? = null
  private var adapter: ActiveSubscriptionAdapter? = null
  /**
   * Adapter data: the sorted subscriptions, then exactly one ActiveSubscriptionOptionsModel as the
   * last element. showChangesSavedMessage depends on that last element.
   */
  private val items = ArrayList<OptionsViewItem>()

  /**
   * Runs on back press. Taps outside the sheet never reach it, because onCreateDialog turns off
   * cancel on touch outside.
   */
  override fun onCancel(dialog: DialogInterface) {
    callback?.onDismissed()
    super.onCancel(dialog)
  }
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(DialogFragment.STYLE_NORMAL, R.style.RoundedBottomSheetDialogTheme)
  }


  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.RoundedBottomSheetDialogTheme)
    bottomSheetDialog.setCanceledOnTouchOutside(false) // prevents dismiss on touch outside
    // The sheet's behavior is adjusted in the show listener because the bottom sheet view can be
    // found only once the dialog is shown.
    bottomSheetDialog.setOnShowListener{ dialog: DialogInterface? ->
      expandBottomSheet(bottomSheetDialog, dialog)
    }
    return bottomSheetDialog
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val args = requireArguments()
    // API 33 added the typed getParcelable. Older releases use the untyped call, and the safe cast
    // gives null for any other type.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      subscriptionData = args.getParcelable("active_subscription_data_key",ActiveSubscriptionData::class.java)
    } else {
      subscriptionData = args.getParcelable<Parcelable>("active_subscription_data_key") as? ActiveSubscriptionData
    }

    binding =  SubscribedPackageSheetBinding.inflate(inflater,container,false)
    return requireBinding().root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    populateSubscriptions()
    setupScrollListener()
  }

  /**
   * Needs the binding, so it runs from onViewCreated. Example: subscriptions with indexValue 2 and
   * 1 sort to [1, 2], items becomes [sub1, sub2, options(sub2)], and the adapter gets 1 as the
   * first index.
   */
  private fun populateSubscriptions() {
    // When there is nothing to show, the host is told the sheet is done and no adapter is set, so
    // the list stays empty.
    if (subscriptionData == null || subscriptionData?.activeSubscriptions?.isEmpty() == true) {
      callback?.onDismissed()
      return
    }
    val list = subscriptionData?.activeSubscriptions?.sortedWith(compareBy { it.indexValue })
    if (list != null) {
      val firstItem = list.first()
      val lastItem = list.last()
      items.addAll(list)
      val shouldShowChooseNextPackage = subscriptionData?.allowNextPackageSubscription == true
      // The auto-renew section is shown when the flag is missing. newInstance always sets it.
      val shouldShowAutoRenewSection = arguments?.getBoolean("show_auto_renew_section") ?: true
      items.add(createItem(lastItem,shouldShowChooseNextPackage,shouldShowAutoRenewSection))
      setupAdapter(firstItem,lastItem)
    }
  }

  private fun expandBottomSheet(bottomSheetDialog: BottomSheetDialog, dialog: DialogInterface?) {
    val bottomSheet =
      bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout?
    if (bottomSheet != null) {
      val behavior = BottomSheetBehavior.from(bottomSheet)
      // Lets the sheet take the height of its content.
      behavior.isFitToContents = true
    }
  }

  private fun setupScrollListener() {
    requireBinding().rvSubscribedPackage.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val firstVisibleItemView =
          requireBinding().rvSubscribedPackage.layoutManager?.getChildAt(0)
        // The shadow is hidden while the first laid-out child's top is at or below the list top (y
        // >= 0) and shown once it scrolls above. For example, y = -12 shows it. With no child at
        // all, the shadow is also shown.
        if (firstVisibleItemView?.y?.let { firstVisibleItemView.y >= 0 } == true
        ) {
          requireBinding().shadowView.visibility = View.GONE
        } else {
          requireBinding().shadowView.visibility = View.VISIBLE
        }
      }
    })
  }
  /**
   * Throws if called before onCreateView or after onDestroyView, when binding is null.
   */
  private fun requireBinding(): SubscribedPackageSheetBinding {
    return binding!!
  }

  private fun setupAdapter(firstItem: ActiveSubscription, lastItem: ActiveSubscription) {
    adapter = ActiveSubscriptionAdapter(items,firstItem.indexValue,
        object : ActiveSubscriptionAdapter.ActiveSubscriptionOptionsCallback {
          // A true event logs and sends the negation of the last subscription's current flag,
          // which is the requested new state. lastItem itself is not changed here. A false event
          // only tells the host to dismiss.
          override fun onAutoRenewChanged(isAutoRenewEnabled: Boolean) {
            if (isAutoRenewEnabled) {
              val bundle = Bundle()
              bundle.putBoolean("Auto_Renewal_Status", !lastItem.autoRenewEnabled)
              IxdenixApplication.getInstance().errorLogger.logEvent("PLV2_CurrentSubscriptionAutoRenew", bundle)

              callback?.onAutoRenewChanged(lastItem.id, !lastItem.autoRenewEnabled)
            } else {
              callback?.onDismissed()
            }
          }

          // Days left come from the lowest-indexValue subscription, not from the one the options
          // row describes.
          override fun onRenewClicked() {
            callback?.onRenewClicked(firstItem.daysLeft)
          }
        }
      )
    requireBinding().rvSubscribedPackage.adapter = adapter
  }
  private fun createItem(subscription: ActiveSubscription,
                         allowNextPackageSubscription: Boolean,
                         showAutoRenewSection: Boolean
  ) = ActiveSubscriptionOptionsModel(
    showAutoRenewSection,
    subscription,
    false,
    allowNextPackageSubscription
  )

  /**
   * The snackbar is anchored to the dialog window's content view so it appears over the sheet.
   * Nothing happens when there is no dialog.
   */
  fun showMessage(messageString: String) {
    dialog?.window?.let { window ->
      AndroidUtils.showSnackbarMessage(
        window.findViewById(android.R.id.content),
        messageString,
        layoutInflater
      )
    }
  }

  /**
   * Assumes items ends with the options model: populateSubscriptions must have run, or last()
   * throws. It clears isAutoRenewalStatusChanged, flips the flag on the model's subscription and
   * redraws only the last row.
   */
  fun showChangesSavedMessage() {
    val messageString = requireContext().getString(R.string.changes_saved)
    showMessage(messageString)
    val newItem = items.last() as ActiveSubscriptionOptionsModel
    newItem.isAutoRenewalStatusChanged = false
    newItem.activeSubscription.autoRenewEnabled = !newItem.activeSubscription.autoRenewEnabled
    adapter?.notifyItemChanged(items.size -1)
    SubscriptionStatusArgs.evoke(6)
  }

  companion object Factory {
    /**
     * Arguments carry the data and the auto-renew flag across fragment recreation. The callback is
     * assigned directly.
     */
    fun newInstance(
      showAutoRenewSection: Boolean,
      activeSubscriptionData: ActiveSubscriptionData,
      activeSubscriptionBottomSheetCallback: ActiveSubscriptionCallback
    ): ActiveSubscriptionBottomSheet {
      val instance = ActiveSubscriptionBottomSheet()
      instance.callback = activeSubscriptionBottomSheetCallback
      val args = Bundle()
      args.putBoolean("show_auto_renew_section",showAutoRenewSection)
      args.putParcelable("active_subscription_data_key",activeSubscriptionData)
      instance.arguments = args
      return instance
    }
  }

}
