/*
 * Gathers typed references to the views of an already inflated screen made of seven similar rows,
 * each with an icon, a row layout, a switch, a title text and a description text, plus four cards.
 * The static bind method is the only way to get an instance. It needs an inflated root that is a
 * LinearLayout. It then finds 39 views beneath that root in a fixed order and passes them all to
 * the private constructor. If any lookup returns null, bind stops at that view and throws with the
 * view's resource name, so a returned binding never holds a null field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.ixdenix.user.R;

/**
 * Every field is final and set once by the constructor. The class has no inflate or getRoot
 * methods, so a caller must inflate the layout itself and then pass the root to bind.
 */
public final class AccessPermissionsBinding {

    /**
     * This is the same object as contentLayout, because bind passes the root in both positions.
     * Outside code can reach it only through contentLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field is not found by id. It is the root view itself, cast to LinearLayout, so changing
     * it changes the whole bound layout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Only four of the seven rows get a card reference: audio record, contact, device state and
     * notification. The camera, gallery and location rows have no card field.
     */
    @NonNull
    public final CardView audioRecordCard;

    @NonNull
    public final CardView contactCard;

    @NonNull
    public final CardView deviceStateCard;

    @NonNull
    public final CardView notificationCard;

    /**
     * There are seven icon fields, one per row. bind looks them up right after the four cards.
     */
    @NonNull
    public final ImageView audioRecordIcon;

    @NonNull
    public final ImageView cameraIcon;

    @NonNull
    public final ImageView contactIcon;

    @NonNull
    public final ImageView deviceStateIcon;

    @NonNull
    public final ImageView galleryIcon;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final ImageView notificationIcon;

    /**
     * There are seven row layouts, one per row, looked up after the icons.
     */
    @NonNull
    public final RelativeLayout audioRecordLayout;

    @NonNull
    public final RelativeLayout cameraLayout;

    @NonNull
    public final RelativeLayout contactLayout;

    @NonNull
    public final RelativeLayout deviceStateLayout;

    @NonNull
    public final RelativeLayout galleryLayout;

    @NonNull
    public final RelativeLayout locationLayout;

    @NonNull
    public final RelativeLayout notificationLayout;

    /**
     * There are seven switches, one per row. The binding only holds them; it sets no checked state
     * and attaches no listeners, so the caller must do that.
     */
    @NonNull
    public final SwitchCompat audioRecordSwitch;

    @NonNull
    public final SwitchCompat cameraSwitch;

    @NonNull
    public final SwitchCompat contactSwitch;

    @NonNull
    public final SwitchCompat deviceStateSwitch;

    @NonNull
    public final SwitchCompat gallerySwitch;

    @NonNull
    public final SwitchCompat locationSwitch;

    @NonNull
    public final SwitchCompat notificationSwitch;

    /**
     * There are fourteen text views, a description and a title for each of the seven rows.
     */
    @NonNull
    public final TextView audioRecordDescText;

    @NonNull
    public final TextView audioRecordTitleText;

    @NonNull
    public final TextView cameraDescText;

    @NonNull
    public final TextView cameraTitleText;

    @NonNull
    public final TextView contactDescText;

    @NonNull
    public final TextView contactTitleText;

    @NonNull
    public final TextView deviceStateDescText;

    @NonNull
    public final TextView deviceStateTitleText;

    @NonNull
    public final TextView galleryDescText;

    @NonNull
    public final TextView galleryTitleText;

    @NonNull
    public final TextView locationDescText;

    @NonNull
    public final TextView locationTitleText;

    @NonNull
    public final TextView notificationDescText;

    @NonNull
    public final TextView notificationTitleText;

    /**
     * The constructor is private, and bind is its only caller. It does no null checks of its own,
     * so the non-null guarantee rests on bind rejecting every null lookup before it gets here.
     */
    private AccessPermissionsBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout contentLayout, @NonNull CardView audioRecordCard,
        @NonNull CardView contactCard, @NonNull CardView deviceStateCard,
        @NonNull CardView notificationCard, @NonNull ImageView audioRecordIcon,
        @NonNull ImageView cameraIcon, @NonNull ImageView contactIcon,
        @NonNull ImageView deviceStateIcon, @NonNull ImageView galleryIcon,
        @NonNull ImageView locationIcon, @NonNull ImageView notificationIcon,
        @NonNull RelativeLayout audioRecordLayout, @NonNull RelativeLayout cameraLayout,
        @NonNull RelativeLayout contactLayout, @NonNull RelativeLayout deviceStateLayout,
        @NonNull RelativeLayout galleryLayout, @NonNull RelativeLayout locationLayout,
        @NonNull RelativeLayout notificationLayout, @NonNull SwitchCompat audioRecordSwitch,
        @NonNull SwitchCompat cameraSwitch, @NonNull SwitchCompat contactSwitch,
        @NonNull SwitchCompat deviceStateSwitch, @NonNull SwitchCompat gallerySwitch,
        @NonNull SwitchCompat locationSwitch, @NonNull SwitchCompat notificationSwitch,
        @NonNull TextView audioRecordDescText, @NonNull TextView audioRecordTitleText,
        @NonNull TextView cameraDescText, @NonNull TextView cameraTitleText,
        @NonNull TextView contactDescText, @NonNull TextView contactTitleText,
        @NonNull TextView deviceStateDescText, @NonNull TextView deviceStateTitleText,
        @NonNull TextView galleryDescText, @NonNull TextView galleryTitleText,
        @NonNull TextView locationDescText, @NonNull TextView locationTitleText,
        @NonNull TextView notificationDescText, @NonNull TextView notificationTitleText) {
        // Each argument is copied into the field of the same name. Many parameters share a type,
        // so swapping two arguments of the same type in bind would still compile but would wire
        // the wrong view to a field.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.audioRecordCard = audioRecordCard;
        this.contactCard = contactCard;
        this.deviceStateCard = deviceStateCard;
        this.notificationCard = notificationCard;
        this.audioRecordIcon = audioRecordIcon;
        this.cameraIcon = cameraIcon;
        this.contactIcon = contactIcon;
        this.deviceStateIcon = deviceStateIcon;
        this.galleryIcon = galleryIcon;
        this.locationIcon = locationIcon;
        this.notificationIcon = notificationIcon;
        this.audioRecordLayout = audioRecordLayout;
        this.cameraLayout = cameraLayout;
        this.contactLayout = contactLayout;
        this.deviceStateLayout = deviceStateLayout;
        this.galleryLayout = galleryLayout;
        this.locationLayout = locationLayout;
        this.notificationLayout = notificationLayout;
        this.audioRecordSwitch = audioRecordSwitch;
        this.cameraSwitch = cameraSwitch;
        this.contactSwitch = contactSwitch;
        this.deviceStateSwitch = deviceStateSwitch;
        this.gallerySwitch = gallerySwitch;
        this.locationSwitch = locationSwitch;
        this.notificationSwitch = notificationSwitch;
        this.audioRecordDescText = audioRecordDescText;
        this.audioRecordTitleText = audioRecordTitleText;
        this.cameraDescText = cameraDescText;
        this.cameraTitleText = cameraTitleText;
        this.contactDescText = contactDescText;
        this.contactTitleText = contactTitleText;
        this.deviceStateDescText = deviceStateDescText;
        this.deviceStateTitleText = deviceStateTitleText;
        this.galleryDescText = galleryDescText;
        this.galleryTitleText = galleryTitleText;
        this.locationDescText = locationDescText;
        this.locationTitleText = locationTitleText;
        this.notificationDescText = notificationDescText;
        this.notificationTitleText = notificationTitleText;
    }

    /**
     * The root is cast to LinearLayout before any lookup, so a root of another class throws
     * ClassCastException at once, before any missing-view check. After that, each lookup either
     * returns a view or ends the labelled block early. For example, if the layout lacks
     * switchCamera, the cards, icons, layouts and switchAudioRecordAccess are all found first.
     * Then id is left at R.id.switchCamera, the block exits, and the thrown message names that id.
     */
    @NonNull
    public static AccessPermissionsBinding bind(@NonNull View rootView) {
        // The root layout also serves as the content layout.
        LinearLayout rootView2 = (LinearLayout) rootView;
        // id tracks the view being looked up so a missing one can be reported by name.
        int id;
        // Falling off the end of this block is impossible, because its last statement returns.
        // Control reaches the code after the block only through a break, so id always holds the id
        // of the lookup that failed.
        missingId: {
            // The lookup order is cards, icons, row layouts, switches, then texts. When several
            // views are missing, only the first one in this order is reported, and the later ones
            // are never checked.
            id = R.id.cvAudioRecordAccess;
            // findChildViewById searches the root's children and their subtrees, not the root
            // itself. Its result is cast to the declared type at this assignment. A view that has
            // the id but is of another class therefore throws ClassCastException here, instead of
            // being reported as missing.
            CardView audioRecordCard = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordCard == null) {
                break missingId;
            }

            id = R.id.cvContactAccess;
            CardView contactCard = ViewBindings.findChildViewById(rootView, id);
            if (contactCard == null) {
                break missingId;
            }

            id = R.id.cvDeviceStateAccess;
            CardView deviceStateCard = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateCard == null) {
                break missingId;
            }

            id = R.id.cvNotification;
            CardView notificationCard = ViewBindings.findChildViewById(rootView, id);
            if (notificationCard == null) {
                break missingId;
            }

            // Icon lookups run in this order: audio record, camera, contact, device state,
            // gallery, location, notification. The layouts and switches that follow use the same
            // row order.
            id = R.id.ivAudioRecordAccess;
            ImageView audioRecordIcon = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordIcon == null) {
                break missingId;
            }

            id = R.id.ivCamera;
            ImageView cameraIcon = ViewBindings.findChildViewById(rootView, id);
            if (cameraIcon == null) {
                break missingId;
            }

            id = R.id.ivContactAccess;
            ImageView contactIcon = ViewBindings.findChildViewById(rootView, id);
            if (contactIcon == null) {
                break missingId;
            }

            id = R.id.ivDeviceStateAccess;
            ImageView deviceStateIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateIcon == null) {
                break missingId;
            }

            id = R.id.ivGallery;
            ImageView galleryIcon = ViewBindings.findChildViewById(rootView, id);
            if (galleryIcon == null) {
                break missingId;
            }

            id = R.id.ivLocation;
            ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
            if (locationIcon == null) {
                break missingId;
            }

            id = R.id.ivNotification;
            ImageView notificationIcon = ViewBindings.findChildViewById(rootView, id);
            if (notificationIcon == null) {
                break missingId;
            }

            // Row layouts are checked only after all seven icons exist.
            id = R.id.rlAudioRecordAccess;
            RelativeLayout audioRecordLayout = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordLayout == null) {
                break missingId;
            }

            id = R.id.rlCameraAccess;
            RelativeLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
            if (cameraLayout == null) {
                break missingId;
            }

            id = R.id.rlContactAccess;
            RelativeLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
            if (contactLayout == null) {
                break missingId;
            }

            id = R.id.rlDeviceStateAccess;
            RelativeLayout deviceStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateLayout == null) {
                break missingId;
            }

            id = R.id.rlGalleryAccess;
            RelativeLayout galleryLayout = ViewBindings.findChildViewById(rootView, id);
            if (galleryLayout == null) {
                break missingId;
            }

            id = R.id.rlLocationAccess;
            RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
            if (locationLayout == null) {
                break missingId;
            }

            id = R.id.rlNotificationAccess;
            RelativeLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
            if (notificationLayout == null) {
                break missingId;
            }

            // These switch lookups are the last step before the text views. A missing switch is
            // reported ahead of any missing text.
            id = R.id.switchAudioRecordAccess;
            SwitchCompat audioRecordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordSwitch == null) {
                break missingId;
            }

            id = R.id.switchCamera;
            SwitchCompat cameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (cameraSwitch == null) {
                break missingId;
            }

            id = R.id.switchContactAccess;
            SwitchCompat contactSwitch = ViewBindings.findChildViewById(rootView, id);
            if (contactSwitch == null) {
                break missingId;
            }

            id = R.id.switchDeviceStateAccess;
            SwitchCompat deviceStateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateSwitch == null) {
                break missingId;
            }

            id = R.id.switchGallery;
            SwitchCompat gallerySwitch = ViewBindings.findChildViewById(rootView, id);
            if (gallerySwitch == null) {
                break missingId;
            }

            id = R.id.switchLocation;
            SwitchCompat locationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (locationSwitch == null) {
                break missingId;
            }

            id = R.id.switchNotification;
            SwitchCompat notificationSwitch = ViewBindings.findChildViewById(rootView, id);
            if (notificationSwitch == null) {
                break missingId;
            }

            // Within each row, the description is looked up before the title. If both are missing,
            // the description id is the one reported.
            id = R.id.tvAudioRecordAccessDesc;
            TextView audioRecordDescText = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordDescText == null) {
                break missingId;
            }

            id = R.id.tvAudioRecordAccessTitle;
            TextView audioRecordTitleText = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordTitleText == null) {
                break missingId;
            }

            id = R.id.tvCameraDescription;
            TextView cameraDescText = ViewBindings.findChildViewById(rootView, id);
            if (cameraDescText == null) {
                break missingId;
            }

            id = R.id.tvCameraTitle;
            TextView cameraTitleText = ViewBindings.findChildViewById(rootView, id);
            if (cameraTitleText == null) {
                break missingId;
            }

            id = R.id.tvContactAccessDesc;
            TextView contactDescText = ViewBindings.findChildViewById(rootView, id);
            if (contactDescText == null) {
                break missingId;
            }

            id = R.id.tvContactAccessTitle;
            TextView contactTitleText = ViewBindings.findChildViewById(rootView, id);
            if (contactTitleText == null) {
                break missingId;
            }

            id = R.id.tvDeviceStateAccessDesc;
            TextView deviceStateDescText = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateDescText == null) {
                break missingId;
            }

            id = R.id.tvDeviceStateAccessTitle;
            TextView deviceStateTitleText = ViewBindings.findChildViewById(rootView, id);
            if (deviceStateTitleText == null) {
                break missingId;
            }

            id = R.id.tvGalleryDescription;
            TextView galleryDescText = ViewBindings.findChildViewById(rootView, id);
            if (galleryDescText == null) {
                break missingId;
            }

            id = R.id.tvGalleryTitle;
            TextView galleryTitleText = ViewBindings.findChildViewById(rootView, id);
            if (galleryTitleText == null) {
                break missingId;
            }

            id = R.id.tvLocationDescription;
            TextView locationDescText = ViewBindings.findChildViewById(rootView, id);
            if (locationDescText == null) {
                break missingId;
            }

            id = R.id.tvLocationTitle;
            TextView locationTitleText = ViewBindings.findChildViewById(rootView, id);
            if (locationTitleText == null) {
                break missingId;
            }

            id = R.id.tvNotificationDescription;
            TextView notificationDescText = ViewBindings.findChildViewById(rootView, id);
            if (notificationDescText == null) {
                break missingId;
            }

            id = R.id.tvNotificationTitle;
            TextView notificationTitleText = ViewBindings.findChildViewById(rootView, id);
            if (notificationTitleText == null) {
                break missingId;
            }

            // rootView is passed twice: cast here for the private root field, and as rootView2 for
            // contentLayout. Both refer to the same LinearLayout.
            return new AccessPermissionsBinding((LinearLayout) rootView, rootView2, audioRecordCard,
                    contactCard, deviceStateCard, notificationCard, audioRecordIcon, cameraIcon,
                    contactIcon, deviceStateIcon, galleryIcon, locationIcon, notificationIcon,
                    audioRecordLayout, cameraLayout, contactLayout, deviceStateLayout, galleryLayout,
                    locationLayout, notificationLayout, audioRecordSwitch, cameraSwitch,
                    contactSwitch, deviceStateSwitch, gallerySwitch, locationSwitch,
                    notificationSwitch, audioRecordDescText, audioRecordTitleText, cameraDescText,
                    cameraTitleText, contactDescText, contactTitleText, deviceStateDescText,
                    deviceStateTitleText, galleryDescText, galleryTitleText, locationDescText,
                    locationTitleText, notificationDescText, notificationTitleText);
        }
        // getResourceName turns the numeric id into its full name, in the form package, type and
        // entry. For example, a missing contact card gives a message ending in id/cvContactAccess
        // rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown as a NullPointerException. Callers that want to catch a bad layout
        // must catch that type, not a resources exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
