/*
 * Runs a capture-then-confirm flow for one image and returns the result to the caller. A fresh
 * start checks the camera permission and shows the capture fragment. A captured URI and its lens
 * facing are stored, and the selection fragment is shown. Confirming there finishes with RESULT_OK
 * and the URI as a string extra under key_uri; retaking goes back through the permission check.
 * Closing, or a null URI at either step, finishes with RESULT_CANCELED. The URI, the facing and
 * which fragment is showing are kept across recreation in the saved-state bundle.
 */
package com.ixdenix.pathaoconnect.presentation.imagepicker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.core.app.ActivityCompat;

import camera.CameraActionListener;

import connect.Ids;
import connect.Strings;

import databinding.ActivityChatCameraBinding;

import dialog.MessageDialog;

import java.util.Objects;

import permission.PermissionUtils;

public final class ChatCameraActivity extends AppCompatActivity implements CameraActionListener {

    private static final String KEY_URI = "key_uri";
    private static final String KEY_CURRENT_FRAGMENT = "key_current_fragment";
    private static final String KEY_CAMERA_FACING = "key_camera_facing";
    private static final String FRAGMENT_SELECTION = "selection_fragment";
    private static final String FRAGMENT_CAPTURE = "capture_fragment";

    /**
     * Registered in a field initializer because result launchers must be registered before the
     * activity starts. A grant shows the capture fragment; a denial does nothing.
     */
    private final ActivityResultLauncher<String> permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), (isGranted) -> {
        if (isGranted) {
            showCaptureFragment();
        }
    });
    private ActivityChatCameraBinding binding;
    private String imageUri;
    /**
     * Starts as the back lens and takes the facing reported with each capture, so the selection
     * fragment and any retake use the same lens.
     */
    private int cameraFacing = CameraSelector.LENS_FACING_BACK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatCameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readArguments();
        restoreState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString(KEY_URI, imageUri);
        outState.putInt(KEY_CAMERA_FACING, cameraFacing);
        // Anything in the container other than ImageSelectionFragment, including nothing, is saved
        // as capture, and restoreFragment turns that into a new permission check.
        if (getSupportFragmentManager().findFragmentById(Ids.fragment_container) instanceof ImageSelectionFragment) {
            outState.putString(KEY_CURRENT_FRAGMENT, FRAGMENT_SELECTION);
        } else {
            outState.putString(KEY_CURRENT_FRAGMENT, FRAGMENT_CAPTURE);
        }
        super.onSaveInstanceState(outState);
    }

    private void readArguments() {
        Bundle arguments = getIntent().getExtras();
        // With no extras imageUri stays null, which blocks showSelectionFragment; extras without
        // key_uri give an empty string instead. createIntent adds no extras.
        imageUri = arguments != null ? arguments.getString(KEY_URI, "") : null;
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            checkCameraPermission();
        } else {
            // After recreation a missing URI becomes an empty string rather than null, so the null
            // guard in showSelectionFragment does not stop it.
            imageUri = savedInstanceState.getString(KEY_URI, "");
            cameraFacing = savedInstanceState.getInt(KEY_CAMERA_FACING, CameraSelector.LENS_FACING_BACK);
            restoreFragment(savedInstanceState.getString(KEY_CURRENT_FRAGMENT, ""));
        }
    }

    private void restoreFragment(String tag) {
        if (Objects.equals(tag, FRAGMENT_SELECTION)) {
            showSelectionFragment();
        } else {
            checkCameraPermission();
        }
    }

    @Override
    public void onImageConfirmed(Uri uri) {
        if (uri == null) {
            finishWithResult(RESULT_CANCELED, null);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(KEY_URI, String.valueOf(uri));
        finishWithResult(RESULT_OK, intent);
    }

    @Override
    public void onClose() {
        finishWithResult(RESULT_CANCELED, null);
    }

    /**
     * Both fields must be stored before showSelectionFragment, because the new fragment is built
     * from them.
     */
    @Override
    public void onImageCaptured(Uri capturedImagePath, int cameraFacing) {
        if (capturedImagePath == null) {
            finishWithResult(RESULT_CANCELED, null);
            return;
        }
        imageUri = String.valueOf(capturedImagePath);
        this.cameraFacing = cameraFacing;
        showSelectionFragment();
    }

    @Override
    public void onRetake() {
        checkCameraPermission();
    }

    /**
     * With the permission already held, capture shows at once. If a rationale should be shown,
     * only the message dialog appears and no request is launched; otherwise the launcher's
     * callback decides what follows.
     */
    private void checkCameraPermission() {
        if (PermissionUtils.hasCameraPermission(this)) {
            showCaptureFragment();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showMessageDialog(Strings.camera_permission_title, Strings.camera_permission_message);
            } else {
                permissionLauncher.launch(Manifest.permission.CAMERA);
            }
        }
    }

    private void showMessageDialog(int titleRes, int messageRes) {
        MessageDialog dialog = MessageDialog.Companion.newInstance(titleRes, messageRes);
        dialog.show(getSupportFragmentManager(), dialog.getTag());
    }

    /**
     * Returns without change while imageUri is null, so this step needs a URI from capture, the
     * intent or saved state.
     */
    private void showSelectionFragment() {
        if (imageUri == null) {
            return;
        }
        getSupportFragmentManager().r()
                .u(
                        Ids.fragment_container,
                        ImageSelectionFragment.Companion.newInstance(imageUri, cameraFacing)
                ).k();
    }

    private void showCaptureFragment() {
        getSupportFragmentManager().r()
                .u(
                        Ids.fragment_container,
                        ImageCaptureFragment.Companion.newInstance(cameraFacing)
                ).k();
    }

    private void finishWithResult(int resultCode, Intent data) {
        if (data != null) {
            setResult(resultCode, data);
        } else {
            setResult(resultCode);
        }
        finish();
    }

    public final static class Companion {
        private Companion() {
        }

        public final Intent createIntent(Context context) {
            return new Intent(context, ChatCameraActivity.class);
        }
    }

    public static final Companion companion = new Companion();
}
