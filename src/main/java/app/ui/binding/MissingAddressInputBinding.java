/*
 * Binds the view tree of an address entry screen rooted at a RelativeLayout and exposes twenty-two
 * typed references. One of them is itself a binding object rather than a view. The inflate
 * overloads create the tree and hand it to bind. bind finds each required child by id in a fixed
 * order, throws a NullPointerException naming the first missing id, and only then builds the
 * instance. For the id appBar it keeps the result of AppBarBinding.bind instead of the raw view.
 * getRoot returns the root view given to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.lib.uikit.button.CustomRedButton;
import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.components.view.MarkerView;

/**
 * ViewBinding wrapper for {@code R.layout.activity_missing_address_input}.
 */
public final class MissingAddressInputBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds what AppBarBinding.bind returned for the child with id appBar, not that child view
     * itself.
     */
    @NonNull
    public final AppBarBinding appBarBinding;

    @NonNull
    public final CustomRedButton submitButton;

    @NonNull
    public final CardView mapCard;

    @NonNull
    public final FrameLayout shortMapContainer;

    @NonNull
    public final ImageView mapBanner;

    @NonNull
    public final View loadingLayer;

    /**
     * A project view type found by id like the others. bind only checks that it is present and of
     * this type.
     */
    @NonNull
    public final MarkerView markerView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RelativeLayout melnoLioLayout;

    @NonNull
    public final RelativeLayout buttonLayout;

    @NonNull
    public final FrameLayout pinOnMapContainer;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final TextInputLayoutField categoryField;

    @NonNull
    public final View categoryDummy;

    @NonNull
    public final TextInputLayoutField pinOnMapField;

    @NonNull
    public final View pinOnMapDummy;

    @NonNull
    public final TextInputLayoutField placeNameField;

    @NonNull
    public final TextView descText;

    @NonNull
    public final TextView nameExampleText;

    @NonNull
    public final View shortMapDummy;

    @NonNull
    public final View divider;

    @NonNull
    public final View dummyView;

    /**
     * Private, and every argument comes non-null from bind. Several parameters share a type: three
     * TextInputLayoutField and six plain View slots. Reordering them would still compile but would
     * store the wrong views in the fields.
     */
    private MissingAddressInputBinding(@NonNull RelativeLayout rootView,
            @NonNull AppBarBinding appBarBinding, @NonNull CustomRedButton submitButton,
            @NonNull CardView mapCard, @NonNull FrameLayout shortMapContainer,
            @NonNull ImageView mapBanner, @NonNull View loadingLayer,
            @NonNull MarkerView markerView, @NonNull ProgressBar progressBar,
            @NonNull RelativeLayout melnoLioLayout, @NonNull RelativeLayout buttonLayout,
            @NonNull FrameLayout pinOnMapContainer, @NonNull ShimmerFrameLayout shimmerLayout,
            @NonNull TextInputLayoutField categoryField, @NonNull View categoryDummy,
            @NonNull TextInputLayoutField pinOnMapField, @NonNull View pinOnMapDummy,
            @NonNull TextInputLayoutField placeNameField, @NonNull TextView descText,
            @NonNull TextView nameExampleText, @NonNull View shortMapDummy,
            @NonNull View divider, @NonNull View dummyView) {
        this.rootView = rootView;
        this.appBarBinding = appBarBinding;
        this.submitButton = submitButton;
        this.mapCard = mapCard;
        this.shortMapContainer = shortMapContainer;
        this.mapBanner = mapBanner;
        this.loadingLayer = loadingLayer;
        this.markerView = markerView;
        this.progressBar = progressBar;
        this.melnoLioLayout = melnoLioLayout;
        this.buttonLayout = buttonLayout;
        this.pinOnMapContainer = pinOnMapContainer;
        this.shimmerLayout = shimmerLayout;
        this.categoryField = categoryField;
        this.categoryDummy = categoryDummy;
        this.pinOnMapField = pinOnMapField;
        this.pinOnMapDummy = pinOnMapDummy;
        this.placeNameField = placeNameField;
        this.descText = descText;
        this.nameExampleText = nameExampleText;
        this.shortMapDummy = shortMapDummy;
        this.divider = divider;
        this.dummyView = dummyView;
    }

    /**
     * Returns the exact view passed to bind. For an inflated instance this is the layout root, not
     * the parent.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attach, so the caller must place the returned root itself.
     */
    @NonNull
    public static MissingAddressInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false so that the returned view is the layout root. The
     * root is attached by hand only when attachToParent is true, which then needs a non-null
     * parent.
     */
    @NonNull
    public static MissingAddressInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_missing_address_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MissingAddressInputBinding bind(@NonNull View view) {
        // Reassigned before each lookup, so the message in every throw names the id being checked
        // at that moment.
        int id;

        // The appBar child is checked for presence first, and the throw happens before
        // AppBarBinding.bind could ever be given null.
        id = R.id.appBar;
        View appBarChild = ViewBindings.findChildViewById(view, id);
        if (appBarChild == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }
        // Any exception from AppBarBinding.bind leaves this bind before any later id here is
        // examined.
        AppBarBinding appBarBinding = AppBarBinding.bind(appBarChild);

        id = R.id.btnSubmitPlace;
        CustomRedButton submitButton = ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.cvMapLayout;
        CardView mapCard = ViewBindings.findChildViewById(view, id);
        if (mapCard == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.flShortMap;
        FrameLayout shortMapContainer = ViewBindings.findChildViewById(view, id);
        if (shortMapContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.ivMapBanner;
        ImageView mapBanner = ViewBindings.findChildViewById(view, id);
        if (mapBanner == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.loadingLayer;
        View loadingLayer = ViewBindings.findChildViewById(view, id);
        if (loadingLayer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.markerView;
        MarkerView markerView = ViewBindings.findChildViewById(view, id);
        if (markerView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.progressCircular;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rlMelnoLio;
        RelativeLayout melnoLioLayout = ViewBindings.findChildViewById(view, id);
        if (melnoLioLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rlbtnlayout;
        RelativeLayout buttonLayout = ViewBindings.findChildViewById(view, id);
        if (buttonLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.rvPinOnMap;
        FrameLayout pinOnMapContainer = ViewBindings.findChildViewById(view, id);
        if (pinOnMapContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // bind only finds this layout; nothing in this class starts or stops the shimmer.
        id = R.id.sfShimmer;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(view, id);
        if (shimmerLayout == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tifCategory;
        TextInputLayoutField categoryField = ViewBindings.findChildViewById(view, id);
        if (categoryField == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The dummy views are required just like the other ids. A layout without one of them makes
        // bind throw.
        id = R.id.tifCategoryDummy;
        View categoryDummy = ViewBindings.findChildViewById(view, id);
        if (categoryDummy == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tifPinOnMap;
        TextInputLayoutField pinOnMapField = ViewBindings.findChildViewById(view, id);
        if (pinOnMapField == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tifPinOnMapDummy;
        View pinOnMapDummy = ViewBindings.findChildViewById(view, id);
        if (pinOnMapDummy == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tifPlaceName;
        TextInputLayoutField placeNameField = ViewBindings.findChildViewById(view, id);
        if (placeNameField == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvDesc;
        TextView descText = ViewBindings.findChildViewById(view, id);
        if (descText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.tvNameExample;
        TextView nameExampleText = ViewBindings.findChildViewById(view, id);
        if (nameExampleText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.vShortMapDummy;
        View shortMapDummy = ViewBindings.findChildViewById(view, id);
        if (shortMapDummy == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        id = R.id.viewDivider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The last check. Passing it means all twenty-two lookups succeeded.
        id = R.id.viewDummy;
        View dummyView = ViewBindings.findChildViewById(view, id);
        if (dummyView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        // The cast of the root to RelativeLayout is the last step. A layout whose root type
        // changed fails with ClassCastException only after every id has been found.
        return new MissingAddressInputBinding((RelativeLayout) view, appBarBinding, submitButton,
                mapCard, shortMapContainer, mapBanner, loadingLayer, markerView, progressBar,
                melnoLioLayout, buttonLayout, pinOnMapContainer, shimmerLayout, categoryField,
                categoryDummy, pinOnMapField, pinOnMapDummy, placeNameField, descText,
                nameExampleText, shortMapDummy, divider, dummyView);
    }
}
