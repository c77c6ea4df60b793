/*
 * Binds a wallet item card layout to typed view references. The static bind method looks up seven
 * required children of a root view by resource id and wraps them, together with the root itself,
 * in an immutable holder. Lookup stops at the first missing child and fails with that child's
 * resource name, so a caller gets either every field non-null or an exception. The root must be a
 * CardView, because bind casts it without checking.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import res.ResIds;

/**
 * Class for binding the given wallet item view
 */

public final class WalletItemBinding {
    /**
     * Holds the root card; it is the same object as the public cardView field, so the two never
     * differ.
     */
    private final CardView cardRoot;

    public final AppCompatImageView iconImage;
    public final AppCompatImageView badgeImage;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView arrowImage;
    public final AppCompatTextView amountText;
    public final Group contentGroup;

    /**
     * ViewBinding for wallet item view
     * @param cardRoot : CardView,
     * @param iconImage : AppCompatImageView,
     * @param badgeImage : AppCompatImageView,
     * @param titleText : AppCompatTextView,
     * @param subtitleText : AppCompatTextView,
     * @param arrowImage : AppCompatImageView,
     * @param amountText : AppCompatTextView,
     * @param contentGroup : Group,
     * @param cardView : CardView
     */
    private WalletItemBinding(
            CardView cardRoot,
            AppCompatImageView iconImage,
            AppCompatImageView badgeImage,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatImageView arrowImage,
            AppCompatTextView amountText,
            Group contentGroup,
            CardView cardView
    ) {
        // The constructor is private, so instances come only from bind, which passes the same root
        // card as both cardRoot and cardView.
        this.cardRoot = cardRoot;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.arrowImage = arrowImage;
        this.amountText = amountText;
        this.contentGroup = contentGroup;
        this.cardView = cardView;
    }

    /**
     * Public handle to the root card, declared after the constructor but assigned in it like the
     * other final fields.
     */
    public final CardView cardView;

    /**
     * Each lookup stores its id in the id variable before calling findChildViewById. When a check
     * fails, the variable still holds the id of the missing view: for example, it holds
     * ResIds.titleText when the title is absent, even though the icon and badge were found.
     */
    public static WalletItemBinding bind(View rootView) {
        int id = ResIds.iconImage;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconImage != null) {
            id = ResIds.badgeImage;
            AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (badgeImage != null) {
                id = ResIds.titleText;
                AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResIds.subtitleText;
                    AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ResIds.arrowImage;
                        AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
                        if (arrowImage != null) {
                            id = ResIds.amountText;
                            AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
                            if (amountText != null) {
                                id = ResIds.contentGroup;
                                // Group is a ConstraintLayout helper rather than a drawn view, yet
                                // it is still looked up and required like the others.
                                Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                if (contentGroup != null) {
                                    // Reached only when all seven children were found; the cast
                                    // throws ClassCastException if the root is not a CardView.
                                    CardView cardRoot = (CardView) rootView;
                                    CardView cardView = cardRoot;
                                    return new WalletItemBinding(
                                            cardRoot,
                                            iconImage,
                                            badgeImage,
                                            titleText,
                                            subtitleText,
                                            arrowImage,
                                            amountText,
                                            contentGroup,
                                            cardView
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; getResourceName turns the last assigned id into
        // its package-qualified name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
