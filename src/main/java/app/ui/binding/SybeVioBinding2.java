/*
 * Binds an already inflated rating layout: a RelativeLayout root containing a card, a rider image,
 * a rating bar layout, a list of rating tags, and several text and divider views. bind takes a
 * root view produced elsewhere and looks up each required child by id in a fixed order. It throws
 * a NullPointerException naming the first child not found; otherwise it casts the root and wraps
 * everything in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.lib.uikit.widget.RatingBarLayout;
import com.ixdenix.user.R;

public final class SybeVioBinding2 {
    private final RelativeLayout rootView;

    public final CardView card;

    public final ShapeableImageView ivRiderPic;

    public final RatingBarLayout rblRating;

    public final RecyclerView rvRatingTags;

    public final TextView tvRatingText;

    public final TextView tvRatingTitle;

    public final TextView tvTagQuestion;

    public final View vRatingBottomBorder;

    private SybeVioBinding2(RelativeLayout rootView, CardView card, ShapeableImageView ivRiderPic, RatingBarLayout rblRating, RecyclerView rvRatingTags, TextView tvRatingText, TextView tvRatingTitle, TextView tvTagQuestion, View vRatingBottomBorder) {
        this.rootView = rootView;
        this.card = card;
        this.ivRiderPic = ivRiderPic;
        this.rblRating = rblRating;
        this.rvRatingTags = rvRatingTags;
        this.tvRatingText = tvRatingText;
        this.tvRatingTitle = tvRatingTitle;
        this.tvTagQuestion = tvTagQuestion;
        this.vRatingBottomBorder = vRatingBottomBorder;
    }

    /**
     * rootView must already be inflated from a layout with a RelativeLayout root; a root that is
     * not a ViewGroup has no children to search, so the first lookup fails and card is reported
     * missing.
     */
    public static SybeVioBinding2 bind(View rootView) {
        // Each lookup records its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.card;
            CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            // Example: with card present and ivRiderPic absent, id is R.id.ivRiderPic at the
            // break, the message ends in that id's resource name, and rblRating and the later
            // views are never searched.
            id = R.id.ivRiderPic;
            ShapeableImageView ivRiderPic = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRiderPic == null) {
                break missingId;
            }

            id = R.id.rblRating;
            RatingBarLayout rblRating = (RatingBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (rblRating == null) {
                break missingId;
            }

            id = R.id.rvRatingTags;
            // The RecyclerView is returned as found; bind sets no adapter or layout manager on it.
            RecyclerView rvRatingTags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRatingTags == null) {
                break missingId;
            }

            id = R.id.tvRatingText;
            TextView tvRatingText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatingText == null) {
                break missingId;
            }

            id = R.id.tvRatingTitle;
            TextView tvRatingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRatingTitle == null) {
                break missingId;
            }

            id = R.id.tvTagQuestion;
            TextView tvTagQuestion = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTagQuestion == null) {
                break missingId;
            }

            id = R.id.vRatingBottomBorder;
            // Held as plain View, so no cast applies and only absence can fail here.
            View vRatingBottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (vRatingBottomBorder == null) {
                break missingId;
            }

            // The root cast comes last, so a wrongly typed root with all children present throws
            // ClassCastException rather than the missing-view exception.
            return new SybeVioBinding2((RelativeLayout) rootView, card, ivRiderPic, rblRating,
                    rvRatingTags, tvRatingText, tvRatingTitle, tvTagQuestion, vRatingBottomBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
