/*
 * Holds one managed dialog's settings as plain mutable fields. Each setter assigns one field and
 * returns this for chaining, and each alias delegates to its main setter, so every field has a
 * single write path. ManagedDialogFragment reads texts, image and action listeners when it builds
 * the views. It reads isDismissible and the close and dismiss listeners again at the moment they
 * are needed. The defaults leave the dialog cancelable, cancelable by an outside touch, closed
 * after an action, and showing its negative button.
 */
package app.dialogs2;

import android.content.DialogInterface;
import android.view.View;

/**
 * What one managed dialog shows: the dialog id picks the layout registered in DialogManager, the
 * rest fills its views. Several callers name the same setting differently (setPositiveText and
 * setPositiveButtonText, setPositiveAction and setPositiveClickListener ...); those names all set
 * the one field.
 */
public class DialogBuilder {
    /** A config view id that was never set: the layout has no such view. */
    public static final int DEFAULT_ID = View.NO_ID;

    /**
     * Fixed at construction. It is the key ManagedDialogFragment uses to look up DialogManager's
     * config, so an id with no registered config yields a dialog with no view.
     */
    private final int dialogId;
    private int type;
    private int style;
    /**
     * Also gates the outside touch: the fragment enables cancel-on-outside-touch only when both
     * this and canceledOnTouchOutside are true.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    // While true, a click on an action closes the dialog after its listener ran.
    private boolean dismissible = true;
    /**
     * Only hides the negative view when the layout has one; its text and listener are still bound
     * to it.
     */
    private boolean showNegativeButton = true;
    private CharSequence title;
    private CharSequence message;
    /**
     * 0 means no image, and the fragment then leaves the banner and icon views as inflated. A
     * nonzero resource goes into both.
     */
    private int imageResource;
    private int topMargin;
    /**
     * Null keeps whatever text the layout's action view already has.
     */
    private CharSequence positiveText;
    private CharSequence negativeText;
    /**
     * Null still leaves a click handler on the view, which closes the dialog when it is
     * dismissible.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;
    /**
     * Read when the close view is tapped, so setting it on this same builder after the dialog is
     * shown still takes effect.
     */
    private View.OnClickListener closeListener;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Every other setting starts at its field default.
     */
    public DialogBuilder(int dialogId) {
        this.dialogId = dialogId;
    }

    public int getDialogId() {
        return dialogId;
    }

    public DialogBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public DialogBuilder setDialogType(int type) {
        return setType(type);
    }

    public int getType() {
        return type;
    }

    public DialogBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    public int getStyle() {
        return style;
    }

    /**
     * Passed to DialogFragment.setCancelable in onCreate, so back-press cancelling follows it.
     */
    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Alias kept for callers; it writes only the outside-touch flag, which has no effect while
     * cancelable is false.
     */
    public DialogBuilder dismissOutside(boolean canceledOnTouchOutside) {
        return setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    /**
     * When false, an action's listener runs and the dialog stays open. The close view dismisses
     * either way.
     */
    public DialogBuilder setDismissible(boolean dismissible) {
        this.dismissible = dismissible;
        return this;
    }

    public boolean isDismissible() {
        return dismissible;
    }

    public DialogBuilder setShowNegativeButton(boolean showNegativeButton) {
        this.showNegativeButton = showNegativeButton;
        return this;
    }

    public boolean isShowNegativeButton() {
        return showNegativeButton;
    }

    /**
     * Null leaves the layout's own title text in place.
     */
    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public CharSequence getTitle() {
        return title;
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder setSpannableMessage(CharSequence message) {
        return setMessage(message);
    }

    public CharSequence getMessage() {
        return message;
    }

    public DialogBuilder setImageResource(int imageResource) {
        this.imageResource = imageResource;
        return this;
    }

    /**
     * Both image aliases write the one image field, so whichever of the three image setters runs
     * last wins.
     */
    public DialogBuilder setImage(int imageResource) {
        return setImageResource(imageResource);
    }

    public DialogBuilder setIcon(int imageResource) {
        return setImageResource(imageResource);
    }

    /**
     * The unprefixed button setters target the positive action, so a single-button layout fills
     * its positive view.
     */
    public DialogBuilder setButtonText(CharSequence positiveText) {
        return setPositiveButtonText(positiveText);
    }

    public DialogBuilder setButtonClickListener(View.OnClickListener positiveListener) {
        return setPositiveButtonClickListener(positiveListener);
    }

    public int getImageResource() {
        return imageResource;
    }

    /** The top margin of the dialog's content. */
    public DialogBuilder setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public DialogBuilder setPositiveButtonText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public DialogBuilder setPositiveText(CharSequence positiveText) {
        return setPositiveButtonText(positiveText);
    }

    public CharSequence getPositiveText() {
        return positiveText;
    }

    public DialogBuilder setNegativeButtonText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public DialogBuilder setNegativeText(CharSequence negativeText) {
        return setNegativeButtonText(negativeText);
    }

    public CharSequence getNegativeText() {
        return negativeText;
    }

    /**
     * Captured when the view is bound, so replacing it after the dialog's views exist does not
     * change the shown dialog.
     */
    public DialogBuilder setPositiveButtonClickListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogBuilder setPositiveClickListener(View.OnClickListener positiveListener) {
        return setPositiveButtonClickListener(positiveListener);
    }

    public DialogBuilder setPositiveAction(View.OnClickListener positiveListener) {
        return setPositiveButtonClickListener(positiveListener);
    }

    /** The one action of a single-action dialog, which is its positive action. */
    public DialogBuilder setAction(View.OnClickListener positiveListener) {
        return setPositiveButtonClickListener(positiveListener);
    }

    public DialogBuilder setOnPositiveClickListener(View.OnClickListener positiveListener) {
        return setPositiveButtonClickListener(positiveListener);
    }

    public View.OnClickListener getPositiveListener() {
        return positiveListener;
    }

    public DialogBuilder setNegativeButtonClickListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogBuilder setNegativeAction(View.OnClickListener negativeListener) {
        return setNegativeButtonClickListener(negativeListener);
    }

    public DialogBuilder setOnNegativeClickListener(View.OnClickListener negativeListener) {
        return setNegativeButtonClickListener(negativeListener);
    }

    public View.OnClickListener getNegativeListener() {
        return negativeListener;
    }

    /** Runs when the close view is tapped, before the dialog closes. */
    public DialogBuilder setOnCloseClickListener(View.OnClickListener closeListener) {
        this.closeListener = closeListener;
        return this;
    }

    public View.OnClickListener getCloseListener() {
        return closeListener;
    }

    /** Runs whenever the dialog goes away: an action, close, back press or outside touch. */
    public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Read at dismiss time and run before DialogManager is told of the dismissal.
        this.dismissListener = dismissListener;
        return this;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }
}
