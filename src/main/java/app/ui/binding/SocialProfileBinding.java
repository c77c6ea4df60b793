/*
 * Binds a profile screen whose RelativeLayout root holds twenty-nine required child views. They
 * are image views, layouts, a progress bar, a shimmer layout and text views for the name, number,
 * email, gender, date-of-birth and Facebook rows, along with their hint texts. bind looks each
 * view up by id beneath the root in a fixed order and then passes all of them, with the root, to
 * the private constructor, which stores them in final fields. There is no partial result: the
 * first missing view aborts with a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.ixdenix.user.R;

public final class SocialProfileBinding {

    /**
     * Root view given to bind, cast to RelativeLayout, so bind needs a root of exactly that type
     * or a subclass.
     */
    private final RelativeLayout rootView;

    public final ImageView facebookIcon;

    public final ImageView facebookNextIcon;

    public final ImageView menuFacebookIcon;

    public final ImageView nonVerifiedIcon;

    /**
     * Typed as the Material ShapeableImageView, so the view under ivProfileImage must be that
     * class or a subclass.
     */
    public final ShapeableImageView profileImage;

    public final LinearLayout profileLayout;

    /**
     * The only ProgressBar in this binding, looked up under pbLoaderSettings.
     */
    public final ProgressBar settingsLoader;

    /**
     * Eight of the lookups return RelativeLayouts, the same class as the root. findChildViewById
     * searches only beneath the root, so none of them can resolve to the root itself.
     */
    public final RelativeLayout editProfileLayout;

    public final RelativeLayout emailContainer;

    public final RelativeLayout facebookConnectLayout;

    public final RelativeLayout genderLayout;

    /**
     * Declared as LinearLayout although its id starts with rl like the RelativeLayout containers,
     * so code using it must treat it as a LinearLayout.
     */
    public final LinearLayout genderContainer;

    public final RelativeLayout loadingContainer;

    public final RelativeLayout nameContainer;

    public final RelativeLayout numberContainer;

    public final RelativeLayout socialLoaderRoot;

    public final ShimmerFrameLayout shimmerLayout;

    public final TextView dobHints;

    public final TextView dateOfBirth;

    public final TextView email;

    public final TextView emailHints;

    public final TextView facebookStatus;

    public final TextView gender;

    public final TextView genderHints;

    public final TextView loadingStatus;

    public final TextView name;

    public final TextView nameHints;

    public final TextView number;

    public final TextView numberHints;

    private SocialProfileBinding(RelativeLayout rootView, ImageView facebookIcon,
        ImageView facebookNextIcon, ImageView menuFacebookIcon, ImageView nonVerifiedIcon,
        ShapeableImageView profileImage, LinearLayout profileLayout, ProgressBar settingsLoader,
        RelativeLayout editProfileLayout, RelativeLayout emailContainer,
        RelativeLayout facebookConnectLayout, RelativeLayout genderLayout,
        LinearLayout genderContainer, RelativeLayout loadingContainer, RelativeLayout nameContainer,
        RelativeLayout numberContainer, RelativeLayout socialLoaderRoot,
        ShimmerFrameLayout shimmerLayout, TextView dobHints, TextView dateOfBirth, TextView email,
        TextView emailHints, TextView facebookStatus, TextView gender, TextView genderHints,
        TextView loadingStatus, TextView name, TextView nameHints, TextView number,
        TextView numberHints) {
        // Only bind calls this private constructor, and only after all twenty-nine lookups
        // succeeded, so no field is null in a binding that exists.
        this.rootView = rootView;
        this.facebookIcon = facebookIcon;
        this.facebookNextIcon = facebookNextIcon;
        this.menuFacebookIcon = menuFacebookIcon;
        this.nonVerifiedIcon = nonVerifiedIcon;
        this.profileImage = profileImage;
        this.profileLayout = profileLayout;
        this.settingsLoader = settingsLoader;
        this.editProfileLayout = editProfileLayout;
        this.emailContainer = emailContainer;
        this.facebookConnectLayout = facebookConnectLayout;
        this.genderLayout = genderLayout;
        this.genderContainer = genderContainer;
        this.loadingContainer = loadingContainer;
        this.nameContainer = nameContainer;
        this.numberContainer = numberContainer;
        this.socialLoaderRoot = socialLoaderRoot;
        this.shimmerLayout = shimmerLayout;
        this.dobHints = dobHints;
        this.dateOfBirth = dateOfBirth;
        this.email = email;
        this.emailHints = emailHints;
        this.facebookStatus = facebookStatus;
        this.gender = gender;
        this.genderHints = genderHints;
        this.loadingStatus = loadingStatus;
        this.name = name;
        this.nameHints = nameHints;
        this.number = number;
        this.numberHints = numberHints;
    }

    public static SocialProfileBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that the throw after the block names whichever
        // view was missing. For example, a layout missing only tvEmail fails after nineteen
        // successful lookups with R.id.tvEmail in the message.
        int id;
        // missingId labels the block that a null lookup breaks out of; control cannot fall off its
        // end, because the block ends in a return.
        missingId:
        {
            id = R.id.ivFacebook;
            // findChildViewById looks beneath view only. If view is not a ViewGroup, every lookup
            // is null and the first one, ivFacebook, is reported.
            ImageView facebookIcon = ViewBindings.findChildViewById(view, R.id.ivFacebook);
            if (facebookIcon == null) {
                break missingId;
            }
            id = R.id.ivFacebookNext;
            ImageView facebookNextIcon = ViewBindings.findChildViewById(view, R.id.ivFacebookNext);
            if (facebookNextIcon == null) {
                break missingId;
            }
            id = R.id.ivMenuFacebook;
            ImageView menuFacebookIcon = ViewBindings.findChildViewById(view, R.id.ivMenuFacebook);
            if (menuFacebookIcon == null) {
                break missingId;
            }
            id = R.id.ivNonVerifiedIcon;
            ImageView nonVerifiedIcon = ViewBindings.findChildViewById(view, R.id.ivNonVerifiedIcon);
            if (nonVerifiedIcon == null) {
                break missingId;
            }
            id = R.id.ivProfileImage;
            // The generic result is cast to ShapeableImageView on assignment, so a plain ImageView
            // under this id throws ClassCastException instead of the missing-view error.
            ShapeableImageView profileImage = ViewBindings.findChildViewById(view, R.id.ivProfileImage);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.llProfile;
            // llProfile is one of two LinearLayout lookups; the other is rlGenderContainer below.
            LinearLayout profileLayout = ViewBindings.findChildViewById(view, R.id.llProfile);
            if (profileLayout == null) {
                break missingId;
            }
            id = R.id.pbLoaderSettings;
            ProgressBar settingsLoader = ViewBindings.findChildViewById(view, R.id.pbLoaderSettings);
            if (settingsLoader == null) {
                break missingId;
            }
            id = R.id.rlEditProfile;
            // Each step has the same shape: set id, look up, break on null. Adding a view means
            // adding such a step, plus a field, a constructor parameter and an argument in the
            // same position.
            RelativeLayout editProfileLayout = ViewBindings.findChildViewById(view, R.id.rlEditProfile);
            if (editProfileLayout == null) {
                break missingId;
            }
            id = R.id.rlEmailContainer;
            RelativeLayout emailContainer = ViewBindings.findChildViewById(view, R.id.rlEmailContainer);
            if (emailContainer == null) {
                break missingId;
            }
            id = R.id.rlFacebookConnect;
            RelativeLayout facebookConnectLayout = ViewBindings.findChildViewById(view, R.id.rlFacebookConnect);
            if (facebookConnectLayout == null) {
                break missingId;
            }
            id = R.id.rlGender;
            RelativeLayout genderLayout = ViewBindings.findChildViewById(view, R.id.rlGender);
            if (genderLayout == null) {
                break missingId;
            }
            id = R.id.rlGenderContainer;
            // Assigned to a LinearLayout, so the view with id rlGenderContainer must be a
            // LinearLayout for this cast to pass.
            LinearLayout genderContainer = ViewBindings.findChildViewById(view, R.id.rlGenderContainer);
            if (genderContainer == null) {
                break missingId;
            }
            id = R.id.rlLoadingContainer;
            RelativeLayout loadingContainer = ViewBindings.findChildViewById(view, R.id.rlLoadingContainer);
            if (loadingContainer == null) {
                break missingId;
            }
            id = R.id.rlNameContainer;
            RelativeLayout nameContainer = ViewBindings.findChildViewById(view, R.id.rlNameContainer);
            if (nameContainer == null) {
                break missingId;
            }
            id = R.id.rlNumberContainer;
            RelativeLayout numberContainer = ViewBindings.findChildViewById(view, R.id.rlNumberContainer);
            if (numberContainer == null) {
                break missingId;
            }
            id = R.id.rlSocialLoaderRoot;
            RelativeLayout socialLoaderRoot = ViewBindings.findChildViewById(view, R.id.rlSocialLoaderRoot);
            if (socialLoaderRoot == null) {
                break missingId;
            }
            id = R.id.sfShimmer;
            // ShimmerFrameLayout comes from the Facebook shimmer library, so the layout must use
            // that class for this id.
            ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, R.id.sfShimmer);
            if (shimmerLayout == null) {
                break missingId;
            }
            // From here on the lookups are the twelve text views, each a plain TextView.
            id = R.id.tvDOBHints;
            TextView dobHints = ViewBindings.findChildViewById(view, R.id.tvDOBHints);
            if (dobHints == null) {
                break missingId;
            }
            id = R.id.tvDateOfBirth;
            TextView dateOfBirth = ViewBindings.findChildViewById(view, R.id.tvDateOfBirth);
            if (dateOfBirth == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView email = ViewBindings.findChildViewById(view, R.id.tvEmail);
            if (email == null) {
                break missingId;
            }
            id = R.id.tvEmailHints;
            TextView emailHints = ViewBindings.findChildViewById(view, R.id.tvEmailHints);
            if (emailHints == null) {
                break missingId;
            }
            id = R.id.tvFacebookStatus;
            TextView facebookStatus = ViewBindings.findChildViewById(view, R.id.tvFacebookStatus);
            if (facebookStatus == null) {
                break missingId;
            }
            id = R.id.tvGender;
            TextView gender = ViewBindings.findChildViewById(view, R.id.tvGender);
            if (gender == null) {
                break missingId;
            }
            id = R.id.tvGenderHints;
            TextView genderHints = ViewBindings.findChildViewById(view, R.id.tvGenderHints);
            if (genderHints == null) {
                break missingId;
            }
            id = R.id.tvLoadingStatus;
            TextView loadingStatus = ViewBindings.findChildViewById(view, R.id.tvLoadingStatus);
            if (loadingStatus == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView name = ViewBindings.findChildViewById(view, R.id.tvName);
            if (name == null) {
                break missingId;
            }
            id = R.id.tvNameHints;
            TextView nameHints = ViewBindings.findChildViewById(view, R.id.tvNameHints);
            if (nameHints == null) {
                break missingId;
            }
            id = R.id.tvNumber;
            TextView number = ViewBindings.findChildViewById(view, R.id.tvNumber);
            if (number == null) {
                break missingId;
            }
            // The last lookup; if it fails, the twenty-eight views already found are discarded
            // when the exception is thrown.
            id = R.id.tvNumberHints;
            TextView numberHints = ViewBindings.findChildViewById(view, R.id.tvNumberHints);
            if (numberHints == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, which matches lookup order.
            // Swapping two arguments of the same type, such as two TextViews, would still compile
            // but bind the wrong views.
            return new SocialProfileBinding((RelativeLayout) view, facebookIcon, facebookNextIcon,
                menuFacebookIcon, nonVerifiedIcon, profileImage, profileLayout, settingsLoader,
                editProfileLayout, emailContainer, facebookConnectLayout, genderLayout, genderContainer,
                loadingContainer, nameContainer, numberContainer, socialLoaderRoot, shimmerLayout,
                dobHints, dateOfBirth, email, emailHints, facebookStatus, gender, genderHints,
                loadingStatus, name, nameHints, number, numberHints);
        }
        // getResourceName turns the id into its full resource name for the message; this line is
        // reached only by break, never after a successful return.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
