/*
 * Keeps one shared registry of dialog layouts keyed by an integer dialog id, and shows, builds or
 * dismisses ManagedDialogFragment instances under a single fragment tag. Callers get the manager
 * from getInstance and pass a DialogBuilder whose id picks the dialog. showDialog and createDialog
 * then look up whatever fragment the FragmentManager already holds under that tag, and decide
 * whether to keep it, skip the request or replace it. The manager keeps no record of the current
 * dialog, so every decision reads the fragment back from the FragmentManager. getDialogConfig
 * exposes the layout and view ids for each id.
 */
package app.dialogs2;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixdenix.user.R;

import java.util.HashMap;
import java.util.Map;

public class DialogManager implements DialogInterface.OnDismissListener {
    /**
     * Set lazily by getInstance. It is public and static, so code can read it directly, but
     * getInstance is the only shown code that creates it.
     */
    public static DialogManager instance;
    /**
     * Maps each dialog id to its layout and view ids. The constructor fills it with 20 entries,
     * and after that the shown code only reads it, through getDialogConfig.
     */
    private Map<Integer, DialogConfig> dialogConfigs;
    // While true, a visible dialog with another id is left in place instead of being replaced.
    private boolean reuseVisibleDialog;
    /**
     * Every managed dialog is added under this one tag, the class's canonical name.
     * findFragmentByTag therefore yields a single fragment, and the manager in effect tracks one
     * dialog at a time.
     */
    private String tag = getClass().getCanonicalName();

    /**
     * Records which layout a dialog id inflates and which view ids inside it act as title,
     * message, banner, icon, close and the two actions. A role that is never set keeps
     * DialogBuilder.DEFAULT_ID. For example, the entry for 100 sets only the positive action, so
     * its title and message stay at the default.
     */
    static class DialogConfig {
        /**
         * The only field with no setter, so it is fixed at construction.
         */
        private int layoutId;
        private int messageId = DialogBuilder.DEFAULT_ID;
        private int titleId = DialogBuilder.DEFAULT_ID;
        private int positiveActionId = DialogBuilder.DEFAULT_ID;
        private int negativeActionId = DialogBuilder.DEFAULT_ID;
        private int bannerId = DialogBuilder.DEFAULT_ID;
        private int iconId = DialogBuilder.DEFAULT_ID;
        private int closeId = DialogBuilder.DEFAULT_ID;

        public DialogConfig(int layoutId) {
            this.layoutId = layoutId;
        }

        public int getBannerId() {
            return this.bannerId;
        }

        public int getCloseId() {
            return this.closeId;
        }

        public int getIconId() {
            return this.iconId;
        }

        public int getLayoutId() {
            return this.layoutId;
        }

        public int getMessageId() {
            return this.messageId;
        }

        public int getNegativeActionId() {
            return this.negativeActionId;
        }

        public int getPositiveActionId() {
            return this.positiveActionId;
        }

        public int getTitleId() {
            return this.titleId;
        }

        public void setBannerId(int bannerId) {
            this.bannerId = bannerId;
        }

        public void setCloseId(int closeId) {
            this.closeId = closeId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setNegativeActionId(int negativeActionId) {
            this.negativeActionId = negativeActionId;
        }

        public void setPositiveActionId(int positiveActionId) {
            this.positiveActionId = positiveActionId;
        }

        public void setTitleId(int titleId) {
            this.titleId = titleId;
        }
    }

    /**
     * Registers each known dialog id exactly once. The 20 ids used here are all distinct, so no
     * put replaces an earlier one. An id that is not registered, such as 102 or 105, makes
     * getDialogConfig return null, so a new dialog needs its own put here with an unused id.
     */
    private DialogManager() {
        HashMap hashMap = new HashMap();
        this.dialogConfigs = hashMap;
        this.reuseVisibleDialog = true;
        DialogConfig dialogConfig = new DialogConfig(R.layout.dialog_no_internet);
        dialogConfig.setPositiveActionId(R.id.btnRefresh);
        hashMap.put(100, dialogConfig);
        DialogConfig dialogConfig2 = new DialogConfig(R.layout.dialog_force_update);
        dialogConfig2.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(101, dialogConfig2);
        DialogConfig dialogConfig3 = new DialogConfig(R.layout.dialog_simple_two_action);
        dialogConfig3.setTitleId(R.id.textViewTitle);
        dialogConfig3.setMessageId(R.id.textViewMessage);
        dialogConfig3.setPositiveActionId(R.id.viewPositiveAction);
        dialogConfig3.setNegativeActionId(R.id.viewNegativeAction);
        hashMap.put(103, dialogConfig3);
        DialogConfig dialogConfig4 = new DialogConfig(R.layout.dialog_plain_one_action);
        dialogConfig4.setTitleId(R.id.textViewTitle);
        dialogConfig4.setMessageId(R.id.textViewMessage);
        dialogConfig4.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(108, dialogConfig4);
        DialogConfig dialogConfig5 = new DialogConfig(R.layout.dialog_message);
        dialogConfig5.setPositiveActionId(R.id.btnOk);
        hashMap.put(104, dialogConfig5);
        DialogConfig dialogConfig6 = new DialogConfig(R.layout.layout_dialog_no_gps_try_again);
        dialogConfig6.setPositiveActionId(R.id.btnTryAgain);
        hashMap.put(106, dialogConfig6);
        DialogConfig dialogConfig7 = new DialogConfig(R.layout.dialog_simple_one_action);
        dialogConfig7.setPositiveActionId(R.id.btnPositiveAction);
        dialogConfig7.setTitleId(R.id.tvTitle);
        dialogConfig7.setMessageId(R.id.tvMessage);
        dialogConfig7.setBannerId(R.id.ivBanner);
        dialogConfig7.setCloseId(R.id.ivClose);
        hashMap.put(107, dialogConfig7);
        DialogConfig dialogConfig8 = new DialogConfig(R.layout.dialog_bottom_sheet_food_update_cart);
        dialogConfig8.setPositiveActionId(R.id.viewPositiveAction);
        dialogConfig8.setNegativeActionId(R.id.viewNegativeAction);
        dialogConfig8.setMessageId(R.id.tv_food_confirm_message);
        dialogConfig8.setTitleId(R.id.textViewTitle);
        hashMap.put(200, dialogConfig8);
        DialogConfig dialogConfig9 = new DialogConfig(R.layout.dialog_food_remove_item_warning);
        dialogConfig9.setPositiveActionId(R.id.viewPositiveAction);
        dialogConfig9.setNegativeActionId(R.id.viewNegativeAction);
        dialogConfig9.setCloseId(R.id.imageViewClose);
        dialogConfig9.setTitleId(R.id.textViewTitle);
        dialogConfig9.setMessageId(R.id.textViewMessage);
        dialogConfig9.setBannerId(R.id.imageViewBanner);
        hashMap.put(202, dialogConfig9);
        DialogConfig dialogConfig10 = new DialogConfig(R.layout.dialog_food_single_action);
        dialogConfig10.setPositiveActionId(R.id.viewPositiveAction);
        dialogConfig10.setCloseId(R.id.imageViewClose);
        dialogConfig10.setTitleId(R.id.textViewTitle);
        dialogConfig10.setMessageId(R.id.textViewMessage);
        dialogConfig10.setBannerId(R.id.imageViewBanner);
        hashMap.put(203, dialogConfig10);
        DialogConfig dialogConfig11 = new DialogConfig(R.layout.dialog_food_set_delivery_location);
        dialogConfig11.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(204, dialogConfig11);
        DialogConfig dialogConfig12 = new DialogConfig(R.layout.dialog_dp_status);
        dialogConfig12.setIconId(R.id.ivIcon);
        dialogConfig12.setTitleId(R.id.tvTitle);
        dialogConfig12.setMessageId(R.id.tvMessage);
        dialogConfig12.setPositiveActionId(R.id.tvOkay);
        hashMap.put(300, dialogConfig12);
        DialogConfig dialogConfig13 = new DialogConfig(R.layout.dialog_wallet_payment_status);
        dialogConfig13.setBannerId(R.id.ivBanner);
        dialogConfig13.setTitleId(R.id.tvTitle);
        dialogConfig13.setMessageId(R.id.tvMessage);
        dialogConfig13.setPositiveActionId(R.id.tvPositiveAction);
        dialogConfig13.setNegativeActionId(R.id.tvNegativeAction);
        hashMap.put(301, dialogConfig13);
        DialogConfig dialogConfig14 = new DialogConfig(R.layout.dialog_cancellation_fee_payment_success);
        dialogConfig14.setBannerId(R.id.ivBanner);
        dialogConfig14.setTitleId(R.id.tvTitle);
        dialogConfig14.setMessageId(R.id.tvMessage);
        dialogConfig14.setPositiveActionId(R.id.tvPositiveAction);
        hashMap.put(303, dialogConfig14);
        DialogConfig dialogConfig15 = new DialogConfig(R.layout.dialog_insert_address_success);
        dialogConfig15.setTitleId(R.id.tvTitle);
        dialogConfig15.setMessageId(R.id.tvMessage);
        dialogConfig15.setPositiveActionId(R.id.viewAddNewPlace);
        dialogConfig15.setNegativeActionId(R.id.viewDone);
        hashMap.put(401, dialogConfig15);
        DialogConfig dialogConfig16 = new DialogConfig(R.layout.dialog_food_min_item_required);
        dialogConfig16.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(206, dialogConfig16);
        DialogConfig dialogConfig17 = new DialogConfig(R.layout.dialog_with_illustration_single_action);
        dialogConfig17.setTitleId(R.id.textViewTitle);
        dialogConfig17.setMessageId(R.id.textViewMessage);
        dialogConfig17.setPositiveActionId(R.id.viewPositiveAction);
        dialogConfig17.setBannerId(R.id.imageViewBanner);
        hashMap.put(207, dialogConfig17);
        DialogConfig dialogConfig18 = new DialogConfig(R.layout.dialog_without_illustration_single_action);
        dialogConfig18.setTitleId(R.id.textViewTitle);
        dialogConfig18.setMessageId(R.id.textViewMessage);
        dialogConfig18.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(501, dialogConfig18);
        DialogConfig dialogConfig19 = new DialogConfig(R.layout.dialog_checkout_error_message);
        dialogConfig19.setMessageId(R.id.textViewMessage);
        hashMap.put(601, dialogConfig19);
        DialogConfig dialogConfig20 = new DialogConfig(R.layout.dialog_ixdenix_pay_payment_successful);
        dialogConfig20.setMessageId(R.id.textViewMessage);
        dialogConfig20.setPositiveActionId(R.id.viewPositiveAction);
        hashMap.put(302, dialogConfig20);
    }

    /**
     * Creates the single shared manager on the first call and returns that same object on every
     * later call. The method is synchronized, so concurrent first calls still build only one
     * instance and one config map.
     */
    public static synchronized DialogManager getInstance() {
        DialogManager dialogManager;
        synchronized (DialogManager.class) {
            if (instance == null) {
                synchronized (DialogManager.class) {
                    if (instance == null) {
                        instance = new DialogManager();
                    }
                }
            }
            dialogManager = instance;
        }
        return dialogManager;
    }

    /**
     * True only when the fragment exists, has a Dialog, that Dialog is showing, and the fragment
     * is not being removed. A fragment that is on its way out therefore counts as not showing and
     * can be replaced.
     */
    private boolean isDialogShowing(AppCompatDialogFragment dialogFragment) {
        return (dialogFragment == null || dialogFragment.getDialog() == null || !dialogFragment.getDialog().isShowing() || dialogFragment.isRemoving()) ? false : true;
    }

    /**
     * Builds a fragment for the builder without showing it, using the same checks as showDialog. A
     * new fragment is always created first. It is returned without the setBuilder and
     * attachManager calls when the id is -1, when the tagged fragment already shows the same id,
     * or when that fragment shows any dialog while reuseVisibleDialog is true. Example: asking for
     * 104 while 103 is visible and reuse is on returns an unattached fragment and leaves 103 on
     * screen.
     */
    public ManagedDialogFragment createDialog(DialogBuilder dialogBuilder, FragmentManager fragmentManager) {
        ManagedDialogFragment create = ManagedDialogFragment.create(dialogBuilder);
        if (dialogBuilder.getDialogId() == -1) {
            return create;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(this.tag);
        // The tag holds nothing, or something other than a managed fragment, so there is nothing
        // to replace and the new fragment is wired at once.
        if (!(fragment instanceof ManagedDialogFragment)) {
            create.setBuilder(dialogBuilder);
            create.attachManager(this);
            return create;
        }
        // The same id is already on screen, so this request duplicates it.
        if (((ManagedDialogFragment) fragment).getDialogId() == dialogBuilder.getDialogId() && isDialogShowing((AppCompatDialogFragment) fragment)) {
            return create;
        }
        if (this.reuseVisibleDialog && isDialogShowing((AppCompatDialogFragment) fragment)) {
            return create;
        }
        // Only a visible old dialog is detached and dismissed. One whose Dialog is gone or that is
        // being removed is left untouched.
        if (isDialogShowing((AppCompatDialogFragment) fragment)) {
            ((ManagedDialogFragment) fragment).detachManager(this);
            dismissDialog(fragmentManager);
        }
        create.setBuilder(dialogBuilder);
        create.attachManager(this);
        return create;
    }

    /**
     * Dismisses whichever managed dialog is visible under the tag, whatever its id. A null
     * manager, a missing fragment or a fragment that is not showing makes the call do nothing.
     */
    public void dismissDialog(FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(this.tag);
        // dismissAllowingStateLoss lets the dismissal go through even after the host has saved its
        // state, instead of throwing.
        if ((fragment instanceof ManagedDialogFragment) && isDialogShowing((AppCompatDialogFragment) fragment)) {
            ((ManagedDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Works like dismissDialog but acts only when the visible fragment's id equals dialogId.
     * Closing 200, for example, leaves a visible 202 in place.
     */
    public void dismissDialogById(FragmentManager fragmentManager, int dialogId) {
        if (fragmentManager == null) {
            return;
        }
        Fragment fragment = fragmentManager.findFragmentByTag(this.tag);
        if ((fragment instanceof ManagedDialogFragment) && ((ManagedDialogFragment) fragment).getDialogId() == dialogId && isDialogShowing((AppCompatDialogFragment) fragment)) {
            ((ManagedDialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * Boxes the id for the HashMap lookup. Any id the constructor did not register gives null.
     */
    public DialogConfig getDialogConfig(int dialogId) {
        return this.dialogConfigs.get(Integer.valueOf(dialogId));
    }

    /**
     * Nothing to update here, because the manager stores no current-dialog state; each call reads
     * the fragment back by tag.
     */
    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }

    /**
     * Shows the builder's dialog under the shared tag unless the checks below skip it, and an id
     * of -1 is never shown. Example: with 103 visible, a request for 103 returns at once. A
     * request for 104 also returns while reuseVisibleDialog is true; were it false, 103 would be
     * detached and dismissed and 104 shown. A tagged fragment whose Dialog is not showing is not
     * removed, and the new one is added under the same tag.
     */
    public void showDialog(DialogBuilder dialogBuilder, FragmentManager fragmentManager) {
        if (dialogBuilder.getDialogId() == -1) {
            return;
        }
        // Unlike the dismiss methods, this uses fragmentManager without a null check, so callers
        // must pass a live one.
        Fragment fragment = fragmentManager.findFragmentByTag(this.tag);
        if (fragment instanceof ManagedDialogFragment) {
            if (((ManagedDialogFragment) fragment).getDialogId() == dialogBuilder.getDialogId() && isDialogShowing((AppCompatDialogFragment) fragment)) {
                return;
            } else if (this.reuseVisibleDialog && isDialogShowing((AppCompatDialogFragment) fragment)) {
                return;
            } else {
                if (isDialogShowing((AppCompatDialogFragment) fragment)) {
                    ((ManagedDialogFragment) fragment).detachManager(this);
                    dismissDialog(fragmentManager);
                }
            }
        }
        // setBuilder and attachManager run before show, so the fragment already holds this builder
        // and manager when the FragmentManager adds it under the tag.
        ManagedDialogFragment create = ManagedDialogFragment.create(dialogBuilder);
        create.setBuilder(dialogBuilder);
        create.attachManager(this);
        create.show(fragmentManager, this.tag);
    }
}
