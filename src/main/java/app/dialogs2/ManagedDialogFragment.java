/*
 * Builds a managed dialog's view from two sources. DialogManager's config for the builder's dialog
 * id gives the layout and view ids; the builder gives texts, image, listeners and flags. The
 * builder is held only in a field, so create or setBuilder must run before the fragment is
 * created; a system-recreated instance has none and dismisses itself. attachManager and
 * detachManager keep a back-reference that onDismiss notifies after the builder's own dismiss
 * listener.
 */
package app.dialogs2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;

/**
 * The dialog DialogManager shows: the layout and view ids come from the manager's config for the
 * builder's dialog id, the texts, image and actions from the builder.
 */
public class ManagedDialogFragment extends AppCompatDialogFragment {
    /**
     * Not written to the saved state, which is why a restored fragment finds it null.
     */
    private DialogBuilder builder;
    private DialogManager manager;

    public static ManagedDialogFragment create(DialogBuilder dialogBuilder) {
        ManagedDialogFragment fragment = new ManagedDialogFragment();
        fragment.builder = dialogBuilder;
        return fragment;
    }

    public void setBuilder(DialogBuilder dialogBuilder) {
        this.builder = dialogBuilder;
    }

    public void attachManager(DialogManager dialogManager) {
        this.manager = dialogManager;
    }

    /**
     * Clears only when the given manager is the attached one, so detaching an older manager cannot
     * drop a newer one.
     */
    public void detachManager(DialogManager dialogManager) {
        if (this.manager == dialogManager) {
            this.manager = null;
        }
    }

    public int getDialogId() {
        // Returns -1 when no builder is set.
        return builder == null ? -1 : builder.getDialogId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the fragment has lost its builder: it closes instead.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }
        // Back-press cancelling follows the builder; the outside touch is set separately in
        // onCreateDialog.
        setCancelable(builder.isCancelable());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (builder != null) {
            // Both flags must be true: cancelable false with canceledOnTouchOutside true gives
            // false.
            dialog.setCanceledOnTouchOutside(builder.isCancelable() && builder.isCanceledOnTouchOutside());
        }
        return dialog;
    }

    /** The dialog overlay theme gives the window no minimum width, so it spans the screen as its layouts ask. */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With no builder or no registered config, the view is null and the dialog has no content.
        DialogManager.DialogConfig config = builder == null ? null
                : DialogManager.getInstance().getDialogConfig(builder.getDialogId());
        if (config == null) {
            return null;
        }
        View root = inflater.inflate(config.getLayoutId(), container, false);
        setText(root, config.getTitleId(), builder.getTitle());
        setText(root, config.getMessageId(), builder.getMessage());
        // The banner and the icon both receive the builder's single image resource.
        setImage(root, config.getBannerId());
        setImage(root, config.getIconId());
        bindAction(root, config.getPositiveActionId(), builder.getPositiveText(), builder.getPositiveListener());
        View negative = bindAction(root, config.getNegativeActionId(), builder.getNegativeText(),
                builder.getNegativeListener());
        // Hiding happens after binding, so a hidden negative view still carries its text and click
        // handler.
        if (negative != null && !builder.isShowNegativeButton()) {
            negative.setVisibility(View.GONE);
        }
        View close = find(root, config.getCloseId());
        if (close != null) {
            // The close listener is read at tap time, and the dialog then closes regardless of
            // isDismissible.
            close.setOnClickListener(v -> {
                if (builder.getCloseListener() != null) {
                    builder.getCloseListener().onClick(v);
                }
                // Unlike dismiss(), this does not throw when the tap lands after the state has
                // been saved.
                dismissAllowingStateLoss();
            });
        }
        return root;
    }

    private View find(View root, int id) {
        // DEFAULT_ID skips the lookup. Any other id the layout lacks still gives null from
        // findViewById.
        return id == DialogBuilder.DEFAULT_ID ? null : root.findViewById(id);
    }

    private void setText(View root, int id, CharSequence text) {
        View view = find(root, id);
        // Views that are not TextViews, and null texts, leave the layout's content as inflated.
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
    }

    private void setImage(View root, int id) {
        View view = find(root, id);
        if (view instanceof ImageView && builder.getImageResource() != 0) {
            ((ImageView) view).setImageResource(builder.getImageResource());
        }
    }

    private View bindAction(View root, int id, CharSequence text, View.OnClickListener listener) {
        View view = find(root, id);
        if (view == null) {
            return null;
        }
        if (view instanceof TextView && text != null) {
            ((TextView) view).setText(text);
        }
        // The listener is fixed now, but isDismissible is read on each click.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (builder.isDismissible()) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The builder's listener runs first, then the manager; each is skipped when absent.
        if (builder != null && builder.getDismissListener() != null) {
            builder.getDismissListener().onDismiss(dialog);
        }
        if (manager != null) {
            manager.onDismiss(dialog);
        }
    }
}
