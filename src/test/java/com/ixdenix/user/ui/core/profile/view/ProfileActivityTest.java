/*
 * Robolectric tests that reach the profile screen the way a user does: from home, through the
 * account menu, to the profile, against the `server` field inherited from AppTest. The first test
 * checks three things: the loaded profile's texts, the cohort flag it leaves in AppSettings, and
 * the Facebook connect and verification-mail steps. The second drives the edit screen through
 * several steps: a rejected email, the camera review step, a gallery photo cropped on
 * CameraActivity, and a final save that the server must hold. Each screen is built by hand from
 * the intent the previous one started, so every step needs its predecessor's intent. Server data
 * is seeded before the screens are built, so it is there when they load it.
 */
package com.ixdenix.user.ui.core.profile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;

import com.ixdenix.user.R;
import com.ixdenix.user.ui.core.account.view.AccountActivity;
import com.ixdenix.user.ui.core.camera.CameraActivity;
import com.ixdenix.user.ui.core.editprofile.view.EditProfileActivity;
import com.ixdenix.inputfield.TextInputLayoutField;
import com.ixdenix.user.ui.core.platform.view.PlatformActivity;

import app.dialogs2.DialogManager;
import app.imagepreview.CameraFragment;
import app.util2.AppHelpersKt;
import app.dialogs2.ManagedDialogFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;
import stubserver.Users;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import social.StandInSocialAuth;
import start.AppRun;
import start.AppTest;
import verification.VerifyEmailDialog;

/** The profile, opened from the account menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends AppTest {

    /**
     * One phone number keys every server call below, both the seeding and the lookups that check
     * what was saved.
     */
    private static final String PHONE = "1712345678";

    @Test
    public void theProfileShowsTheUserConnectsFacebookAndSendsTheVerificationMail() {
        // The cohort flag is set on the server's user before any screen loads. The AppSettings
        // check below can then pass only if the profile load carried the flag over.
        server.users().register(PHONE, "Rahim Uddin").inPayCohort = true;
        ProfileActivity profile = openProfile();
        TextView facebook = profile.findViewById(R.id.tvFacebookStatus);
        // Waiting until the Facebook status is shown gives the profile time to load before its
        // texts are read.
        assertTrue(AppRun.runUntil(() -> facebook.isShown()));
        assertTrue(AppRun.texts(profile.findViewById(R.id.llProfile)).containsAll(
                java.util.Arrays.asList("Rahim Uddin", PHONE, "rahim@example.com", "Connect Facebook")));
        // The loaded profile hands on the wallet's cohort, which services read to offer the wallet.
        assertTrue(app.city.AppSettings.getInstance(AppRun.app()).isInPayCohort());

        // The connect row shows a dialog through DialogManager. Idling the main looper lets that
        // fragment transaction run, so the lookup by the canonical class name as tag finds it.
        profile.findViewById(R.id.rlFacebookConnect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ManagedDialogFragment dialog = (ManagedDialogFragment) profile.getSupportFragmentManager()
                .findFragmentByTag(DialogManager.class.getCanonicalName());
        dialog.getDialog().findViewById(R.id.viewPositiveAction).performClick();
        // The Facebook SDK's login is the stand-in's: it signs in at once and reports to the screen.
        StandInSocialAuth login = new StandInSocialAuth("facebook");
        // With the profile as callback, the sign-in result goes straight to the screen. The wait
        // below covers the screen's reaction up to the changed status text.
        login.setCallback(profile);
        login.startLogin(profile);
        assertTrue(AppRun.runUntil(() -> "Facebook connected".equals(facebook.getText().toString())));
        // Checking the server as well means a text change alone cannot pass: the connection must
        // be recorded for this phone.
        assertTrue(server.account().facebookConnected(PHONE));

        // The unverified icon opens VerifyEmailDialog, which is looked up by its simple class name
        // once the looper has idled.
        profile.findViewById(R.id.ivNonVerifiedIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment verify = profile.getSupportFragmentManager().findFragmentByTag(VerifyEmailDialog.class.getSimpleName());
        verify.requireView().findViewById(R.id.btnSendVerification).performClick();
        // The dialog removing itself marks the end of the send; only then is the server's mail
        // list read.
        assertTrue(AppRun.runUntil(() -> !verify.isAdded()));
        // Exactly one mail, to the address openProfile put on the server; a duplicate send would
        // break this equality.
        assertEquals(java.util.Collections.singletonList("rahim@example.com"), server.account().verificationMails(PHONE));
    }

    /**
     * NATIVE graphics gives real bitmap pixels and encoding, so the PNG written below is a real
     * image. The qualifiers pin a 411x891dp xxhdpi screen for the crop screen's layout.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void editingTakesANewPhotoAndSavesTheFieldsButNotABadEmail() throws IOException {
        // The seeded old path lets the last assertion tell a fresh upload from it, because the
        // saved path must start with the user's uuid folder.
        server.users().register(PHONE, "Rahim Uddin").profilePic = "uploads/profile/old.jpg";
        ProfileActivity profile = openProfile();
        assertTrue(AppRun.runUntil(() -> profile.findViewById(R.id.rlEditProfile).isShown()));
        profile.findViewById(R.id.rlEditProfile).performClick();
        // The edit screen is built from the intent the profile started, so it gets the same extras
        // as a real launch.
        Intent next = AppRun.nextScreen(profile);
        assertEquals(EditProfileActivity.class.getName(), AppRun.screen(next));
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, next).setup().get();
        TextInputLayoutField name = edit.findViewById(R.id.tifFullName);
        TextInputLayoutField email = edit.findViewById(R.id.tifEmail);
        // The name field filling in shows the edit screen has loaded the profile before any field
        // is changed.
        assertTrue(AppRun.runUntil(() -> "Rahim Uddin".equals(name.getText().toString())));

        // An address without an @ must be rejected on the client: the error text appears and no
        // PATCH to the fields endpoint is recorded.
        email.setText("rahim.example.com");
        edit.findViewById(R.id.btnSave).performClick();
        assertTrue(AppRun.runUntil(() -> AppRun.texts(edit.findViewById(android.R.id.content))
                .contains(edit.getString(R.string.error_msg_email_invalid))));
        assertTrue(!server.calls().contains("PATCH " + StubServer.PROFILE_FIELDS));

        // Take photo opens the camera step and its back camera (no frame arrives here, so the test stops there).
        shadowOf(AppRun.app()).grantPermissions(Manifest.permission.CAMERA, AppHelpersKt.getStoragePermission());
        AppRun.cameras();
        edit.findViewById(R.id.fabEditPic).performClick();
        AppRun.settle();
        // The photo-source choice is the latest shown dialog. Its camera button starts
        // CameraActivity for a result, and that intent builds the camera screen.
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnTakePhotoFromCamera));
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup();
        assertTrue(camera.get().getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CameraFragment);
        // cameraOpen polls CameraX, so this waits until the fragment has actually opened a camera.
        assertTrue(AppRun.runUntil(() -> cameraOpen()));
        // A photo taken shows for review: capture again goes back to the camera, close leaves with none.
        CameraActivity shooting = camera.get();
        Uri shot = Uri.fromFile(new File(shooting.getCacheDir(), "shot.jpg"));
        // The capture is reported straight to the activity with a URI in its cache dir, since no
        // frame is ever delivered.
        shooting.onImageCaptured(shot);
        AppRun.settle();
        AppRun.tap(shooting.findViewById(R.id.ivCaptureAgain));
        AppRun.settle();
        assertTrue(shooting.getSupportFragmentManager().findFragmentById(R.id.frameLayout) instanceof CameraFragment);
        shooting.onImageCaptured(shot);
        AppRun.settle();
        AppRun.tap(shooting.findViewById(R.id.ivClose));
        // Close must both finish the activity and report RESULT_CANCELED, so the edit screen
        // receives no photo from this round.
        assertTrue(shooting.isFinishing() && shadowOf(shooting).getResultCode() == Activity.RESULT_CANCELED);
        // Tearing this controller down releases the first camera activity before the gallery path
        // builds a second one.
        camera.pause().stop().destroy();

        // A new photo: picked from the gallery and cropped on the camera screen, which hands it back to be uploaded.
        edit.findViewById(R.id.fabEditPic).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.btnTakePhotoFromGallery).performClick();
        // The gallery button starts an ACTION_PICK intent for a result, which the test answers
        // itself with receiveResult.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        File photo = new File(edit.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400x300 solid blue PNG gives the crop screen a decodable image; PNG is lossless,
            // so the quality value of 100 does not change the output.
            Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After a picked image, the edit screen starts CameraActivity again, this time for
        // cropping.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), AppRun.screen(crop));
        // visible() attaches the window so its views are laid out and can be drawn and compared by
        // position.
        CameraActivity cropScreen = Robolectric.buildActivity(CameraActivity.class, crop).setup().visible().get();
        AppRun.settle();
        View done = cropScreen.findViewById(R.id.tvCrop);
        AppRun.draw(cropScreen.getWindow().getDecorView(), "crop_image");
        AppRun.assertApart(cropScreen.findViewById(R.id.cropImageView), done, cropScreen.findViewById(R.id.tvDiscard));
        AppRun.tap(done);
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The crop screen's own result intent is handed back to the edit screen, as a real return
        // would do. That starts the upload counted next.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropScreen).getResultIntent());
        // Exactly one call to the document endpoint is awaited before saving, so the new picture
        // path is already on the server.
        assertTrue(AppRun.runUntil(() -> server.callCount(StubServer.PROFILE_DOCUMENT) == 1));
        AppRun.settle();

        name.setText("Rahim Ahmed");
        email.setText("rahim@example.org");
        // Female must be stored as gender 2, as the assertion below requires.
        edit.findViewById(R.id.rbFemale).performClick();
        edit.findViewById(R.id.btnSave).performClick();
        // The screen finishing marks a successful save; only after that is the server's user read.
        assertTrue(AppRun.runUntil(edit::isFinishing));
        Users.User user = server.users().get(PHONE);
        assertEquals("Rahim Ahmed", user.name);
        assertEquals("rahim@example.org", user.email);
        assertEquals(Integer.valueOf(2), user.gender);
        // The stored path is the failure message, so a mismatch prints the actual value.
        assertTrue(user.profilePic, user.profilePic.startsWith("uploads/profile/" + user.uuid));
    }

    /**
     * Reports whether any camera known to ProcessCameraProvider is in the OPEN state. The provider
     * is fetched by blocking on its future.
     */
    private static boolean cameraOpen() {
        try {
            // A camera's state LiveData may hold no value yet, hence the null check before reading
            // its type.
            return ProcessCameraProvider.getInstance(AppRun.app()).get().getAvailableCameraInfos().stream().anyMatch(
                    info -> info.getCameraState().getValue() != null
                            && info.getCameraState().getValue().getType() == CameraState.Type.OPEN);
        } catch (Exception e) {
            // Any failure getting the provider becomes an AssertionError carrying the cause, so
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Home for a signed-in user with an email; the avatar opens the account menu, its profile row the profile. */
    private ProfileActivity openProfile() {
        AppRun.allowLocation();
        AppRun.signedIn(server, PHONE, "Rahim Uddin");
        // The email is set on the server's user after sign-in and before any screen is built, so
        // the profile shows it and the verify step has an address.
        server.users().get(PHONE).email = "rahim@example.com";
        AppRun.saveServerSettings();
        PlatformActivity home = Robolectric.buildActivity(PlatformActivity.class,
                PlatformActivity.createIntent(AppRun.app())).setup().get();
        home.findViewById(R.id.rlUserProfile).performClick();
        // Each screen is built from the intent the previous one started, following the avatar to
        // the account menu to the profile row.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, AppRun.nextScreen(home)).setup().get();
        account.findViewById(R.id.clProfile).performClick();
        Intent next = AppRun.nextScreen(account);
        // The screen check fails here if the profile row starts anything other than
        // ProfileActivity.
        assertEquals(ProfileActivity.class.getName(), AppRun.screen(next));
        return Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
    }
}
