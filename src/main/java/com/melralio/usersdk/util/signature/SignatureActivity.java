/*
 * Lets the user draw a signature, clear it, or send it to a crop screen and then show the cropped
 * result. Save turns the pad's bitmap into a Uri and launches the crop library with an initial
 * window inset from the screen size measured in onCreate. When the crop succeeds, the pad is
 * hidden and the cropped image is shown in its place. The view fields are filled in onCreate and
 * the click and result handlers read them, so those handlers depend on onCreate having run.
 */
package com.melralio.usersdk.util.signature;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImageContract;

import crop.CropRequest;

import model.ClickableTextItem;

import res.Layouts;
import res.ViewIds;

import utils.ActivityUtils;
import utils.DeviceUtils;
import utils.FragmentUtils;

public final class SignatureActivity extends AppCompatActivity {

    private SignaturePad signaturePad;
    private RelativeLayout croppedImgContainer;
    private ImageView croppedImage;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as registerForActivityResult requires; every result is routed to onCropResult.
     */
    private final ActivityResultLauncher cropLauncher = registerForActivityResult(new CropImageContract(), (result) -> onCropResult(this, (CropImageView.CropResult) result));

    private static final void onCropResult(SignatureActivity this$0, CropImageView.CropResult result) {
        // A failed or cancelled crop leaves the pad visible and unchanged, so the user can try
        // again.
        if (result.isSuccessful()) {
            Uri uri = result.getUriContent();
            SignaturePad signaturePad = this$0.signaturePad;
            FragmentUtils.hide(signaturePad);
            RelativeLayout relativeLayout = this$0.croppedImgContainer;
            FragmentUtils.show(relativeLayout);
            ImageView imageView = this$0.croppedImage;
            imageView.setImageURI(uri);
        }
    }

    private static final void onClearClick(SignatureActivity this$0, View view) {
        SignaturePad signaturePad = this$0.signaturePad;
        // Clearing only touches the pad; a cropped image that is already shown stays visible.
        signaturePad.clear();
    }

    private static final void onSaveClick(
            SignatureActivity this$0,
            ClickableTextItem screenWidthHeightPair,
            View view
    ) {
        ActivityUtils activityUtils = ActivityUtils.INSTANCE;
        SignaturePad cropImageView = this$0.signaturePad;
        // The pad's current bitmap is stored through bitmapToUri, and the resulting Uri is what
        // the crop request opens.
        Uri uri = activityUtils.bitmapToUri(this$0, cropImageView.getSignatureBitmap(), 80);
        ActivityResultLauncher cropActivityResultLauncher = this$0.cropLauncher;
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON;
        Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.PNG;
        // Initial crop window: the screen inset by 150 px on every side.
        int right = ((Number) screenWidthHeightPair.getFirst()).intValue() - 150;
        // For a 1080 x 2340 screen the initial window is Rect(150, 150, 930, 2190).
        int bottom = ((Number) screenWidthHeightPair.getSecond()).intValue() - 150;
        // Default-argument constructor: the trailing masks keep the defaults for every option not passed here.
        CropRequest pair = new CropRequest(uri, new CropImageOptions(
                false, false, null, null, 0.0f, 0.0f, 0.0f, guidelines, null, false, false, false, 0, false, false, false, false, 0,
                0.0f, false, 0, 0, 0.0f, 0, 0.0f, 0.0f, 0.0f, 0, 0, 0.0f, 0, 0, 0, 0, 0, 0, 0, 0, "Crop Signature", 0, null, null, outputCompressFormat, 0, 0, 0, null,
                false, new Rect(150, 150, right, bottom), 0, false, false, false, 0, false, false, null, 0, false, false, null, null, 0.0f, 0, null, 0, null, null, null, null, -129, -853057, 63,
                null));
        cropActivityResultLauncher.launch(pair);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activitySignature);

        final View findViewById = findViewById(ViewIds.signaturePad);
        signaturePad = (SignaturePad) findViewById;

        final View findViewById2 = findViewById(ViewIds.croppedImgContainer);
        croppedImgContainer = (RelativeLayout) findViewById2;

        final View findViewById3 = findViewById(ViewIds.croppedImage);
        croppedImage = (ImageView) findViewById3;

        // Measured once here and captured by the save lambda, so every save uses the size read
        // when the activity was created.
        ClickableTextItem screenWidthHeightPair = DeviceUtils.INSTANCE.getScreenWidthHeight(this);
        ((TextView) findViewById(ViewIds.clearSignature)).setOnClickListener((clicked) -> onClearClick(SignatureActivity.this, clicked));
        ((TextView) findViewById(ViewIds.saveSignature)).setOnClickListener((clicked) -> onSaveClick(SignatureActivity.this, screenWidthHeightPair, clicked));
    }
}
