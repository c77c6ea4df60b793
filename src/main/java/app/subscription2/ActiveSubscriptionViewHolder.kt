package app.subscription2

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.subscription.ActiveSubscriptionOptionsModel
import app.subscription.ui.ActiveSubscriptionAdapter
import app.ui.binding.ModifySubscribedPackageBinding
import com.ixdenix.user.R
import com.ixdenix.user.entities.bnpl.ActiveSubscription

/**
 * ViewHolder class for Active Subscription item in RecyclerView.
 * Handles the presentation of active subscription details like auto-renewal options.
 *
 * @property binding View binding for the modify subscribed package item
 * @property callback Callback for handling subscription actions
 */
class ActiveSubscriptionViewHolder(
    private val binding: ModifySubscribedPackageBinding,
    private val callback: ActiveSubscriptionAdapter.ActiveSubscriptionOptionsCallback
) : RecyclerView.ViewHolder(binding.getRoot()) {

    private val context: Context = binding.getRoot().getContext()

    /**
     * Binds the active subscription data to the view.
     *
     * @param data Active subscription options model containing subscription details
     */
    fun bind(data: ActiveSubscriptionOptionsModel) {
        val packageInfo = data.activeSubscription

        // Shown when the caller allows it and auto-renew is on. It is also shown whenever the plan
        // is renewable but auto-renew is off, whatever the flag says: renewable true and enabled
        // false shows it even with the flag false.
        val shouldShowAutoRenewSection = (
                (data.shouldShowAutoRenewSection && packageInfo.autoRenewEnabled)
                        || (packageInfo.isAutoRenewable && !packageInfo.autoRenewEnabled)
                )
        binding.autoRenewalLayout.setVisibility(if (shouldShowAutoRenewSection) View.VISIBLE else View.GONE)
        binding.chooseNextPackageText.setVisibility(if (data.shouldShowChooseNextPackage) View.VISIBLE else View.GONE)

        // The checkbox shows the pending state: the stored setting, flipped while a change is
        // pending. For example, enabled true with a pending change shows unchecked.
        binding.selectCheckBox.setOnCheckedChangeListener(null)
        binding.selectCheckBox.setChecked(
            if (data.isAutoRenewalStatusChanged) !packageInfo.autoRenewEnabled else packageInfo.autoRenewEnabled
        )
        // Button state comes from the model, not from the view, so a holder rebound after
        // scrolling shows the right state.
        updateSaveButton(data.isAutoRenewalStatusChanged)

        binding.autoRenewalLayout.setOnClickListener { view: View -> onRowClicked(view) }
        binding.selectCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
            onCheckChanged(data, packageInfo, buttonView, isChecked)
        }
        binding.doneButton.setOnClickListener { view: View -> onSubmitClicked(data, view) }
        binding.chooseNextPackageText.setOnClickListener { view: View -> onCancelClicked(view) }
    }

    /**
     * Updates the save button state based on auto-renewal status change.
     *
     * @param isAutoRenewalStatusChanged Whether the auto-renewal status has been changed
     */
    private fun updateSaveButton(isAutoRenewalStatusChanged: Boolean) {
        // While a change is pending, choose-next-package is disabled and drawn at half opacity,
        // and the done button reads "save changes".
        binding.chooseNextPackageText.setEnabled(!isAutoRenewalStatusChanged)
        binding.chooseNextPackageText.setAlpha(if (isAutoRenewalStatusChanged) 0.5f else 1.0f)
        binding.doneButton.setText(context.getString(if (isAutoRenewalStatusChanged) R.string.save_changes else R.string.done))
    }

    /**
     * Handles row click to toggle auto-renewal checkbox.
     *
     * @param view Clicked row view
     */
    private fun onRowClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Changing the checkbox fires its change listener, so a row click takes the same path as
        // tapping the checkbox itself.
        binding.selectCheckBox.setChecked(!binding.selectCheckBox.isChecked())
    }

    /**
     * Handles auto-renewal checkbox state change.
     *
     * @param data Active subscription options model
     * @param subscription Current active subscription
     * @param buttonView Checkbox button view
     * @param isChecked New checked state
     */
    private fun onCheckChanged(data: ActiveSubscriptionOptionsModel, subscription: ActiveSubscription, @Suppress("UNUSED_PARAMETER") buttonView: CompoundButton?, isChecked: Boolean) {
        // The flag compares against the stored setting, so toggling twice sets it back to false
        // and re-enables choose-next-package.
        data.isAutoRenewalStatusChanged = isChecked != subscription.autoRenewEnabled
        updateSaveButton(data.isAutoRenewalStatusChanged)
    }

    /**
     * Handles submit button click.
     *
     * @param data Active subscription options model
     * @param view Clicked button view
     */
    private fun onSubmitClicked(data: ActiveSubscriptionOptionsModel, @Suppress("UNUSED_PARAMETER") view: View) {
        // Passes whether a change is pending, so the callback can tell a save from a plain done.
        callback.onAutoRenewChanged(data.isAutoRenewalStatusChanged)
    }

    /**
     * Handles click on the choose-next-package text.
     *
     * @param view Clicked view
     */
    private fun onCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        callback.onRenewClicked()
    }
}
