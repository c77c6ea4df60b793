/*
 * Hosts either a single signature view for a known image URL or a three-step capture flow, chosen
 * by whether the launching intent carries the "args_image_url" extra. In the capture flow each
 * fragment's listener drives the next step: the capture fragment hands a photo Uri to a confirm
 * fragment, confirming hands that Uri to a photo fragment, and the photo fragment's image URL is
 * returned to the caller as the activity result under the same "args_image_url" key. Each fragment
 * goes into ViewIds.fragmentContainer under its companion's tag, and later steps find earlier
 * fragments by those tags.
 */
package com.melralio.usersdk.ui.paycards.onboarding.personalinfo.cardsignature.capturesignaturephoto.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import res.TransitionAnim;
import res.ViewIds;
import res.Layouts;

import com.melralio.usersdk.ui.common.base.BaseActivity;

import capture.CaptureFragment;

import photo.PhotoFragment;

import confirm.ConfirmFragment;

import signatureview.SignatureViewFragment;

import utils.ActivityUtils;
import utils.FragmentUtils;

public final class SignaturePhotoHomeActivity extends BaseActivity {
    public static final Companion companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Even a null imageUrl stores the key, so hasExtra still sees it, the signature view
         * opens, and onCreate turns the null into an empty string.
         */
        public final Intent createIntent(String imageUrl, String toolbarTitle, Activity activity) {
            Intent intent = new Intent(activity, SignaturePhotoHomeActivity.class);
            intent.putExtra("args_image_url", imageUrl);
            intent.putExtra("key_toolbar_title", toolbarTitle);
            return intent;
        }
    }

    private final ConfirmFragment createConfirmFragment(Uri uri) {
        return ConfirmFragment.companion.newInstance(uri, new ConfirmFragment.Listener() {
            @Override
            public void onBack() {
                SignaturePhotoHomeActivity.this.onBackPressed();
            }

            @Override
            public void onConfirm(Uri uri) {
                // Looks up the confirm fragment by the tag it was given in onPhotoCaptured, and
                // tags the new photo fragment with PhotoFragment's tag so that onRetake can find
                // it.
                FragmentTransaction transaction = FragmentUtils.beginTransaction(SignaturePhotoHomeActivity.this);
                FragmentManager supportFragmentManager = SignaturePhotoHomeActivity.this.getSupportFragmentManager();
                transaction.t(FragmentUtils.findFragmentByTag(supportFragmentManager, ConfirmFragment.companion.getTag()))
                        .c(ViewIds.fragmentContainer, SignaturePhotoHomeActivity.newPhotoFragment(SignaturePhotoHomeActivity.this, uri),
                        PhotoFragment.companion.getTag()).k();
            }
        });
    }

    private final PhotoFragment createPhotoFragment(Uri uri) {
        return PhotoFragment.companion.newInstance(uri, new PhotoFragment.Listener() {
            @Override
            public void onImageUrlReceived(String imageUrl) {
                Activity activity = SignaturePhotoHomeActivity.this;
                Intent intent = new Intent();
                intent.putExtra("args_image_url", imageUrl);
                // -1 is Activity.RESULT_OK, and the caller reads the image URL from the
                // "args_image_url" extra of this result intent.
                activity.setResult(-1, intent);
                SignaturePhotoHomeActivity.this.finish();
            }

            @Override
            public void onRetake() {
                // Retaking builds one animated transaction that acts on both the photo fragment
                // and the capture fragment, each found by tag, so the capture fragment added in
                // showCaptureScreen must still be held by the fragment manager under its tag.
                FragmentTransaction transaction = SignaturePhotoHomeActivity.this.getSupportFragmentManager().r()
                        .x(TransitionAnim.enter, TransitionAnim.exit);
                FragmentManager supportFragmentManager = SignaturePhotoHomeActivity.this.getSupportFragmentManager();
                FragmentTransaction removeTransaction = transaction.t(
                        FragmentUtils.findFragmentByTag(supportFragmentManager, PhotoFragment.companion.getTag()));
                FragmentManager captureFragmentManager = SignaturePhotoHomeActivity.this.getSupportFragmentManager();
                removeTransaction.C(FragmentUtils.findFragmentByTag(captureFragmentManager, CaptureFragment.companion.getTag())).k();
            }
        });
    }

    /**
     * These static bridges let the anonymous listeners build the next fragment through the outer
     * activity; they add no logic of their own.
     */
    public static final ConfirmFragment newConfirmFragment(SignaturePhotoHomeActivity signaturePhotoHomeActivity, Uri uri) {
        return signaturePhotoHomeActivity.createConfirmFragment(uri);
    }

    public static final PhotoFragment newPhotoFragment(SignaturePhotoHomeActivity signaturePhotoHomeActivity, Uri uri) {
        return signaturePhotoHomeActivity.createPhotoFragment(uri);
    }

    private final void showCaptureScreen() {
        FragmentTransaction transaction = getSupportFragmentManager().r();
        int containerId = ViewIds.fragmentContainer;
        CaptureFragment.Companion captureCompanion = CaptureFragment.companion;
        // The capture fragment is registered with captureCompanion.getTag() so that the confirm
        // and retake steps can find it later with findFragmentByTag.
        FragmentTransaction addTransaction = transaction.c(containerId, captureCompanion.newInstance(new CaptureFragment.Listener() {
            @Override
            public void onClose() {
                // Closing or cancelling finishes without calling setResult, so the caller receives
                // RESULT_CANCELED with no data.
                SignaturePhotoHomeActivity.this.finish();
            }

            @Override
            public void onCancel() {
                SignaturePhotoHomeActivity.this.finish();
            }

            @Override
            public void onPhotoCaptured(Uri uri) {
                // Goes through FragmentUtils.beginTransaction, then passes the capture fragment
                // found by tag, the container id, a new confirm fragment for this Uri and
                // ConfirmFragment's tag.
                FragmentTransaction hideTransaction = FragmentUtils.beginTransaction(SignaturePhotoHomeActivity.this);
                FragmentManager supportFragmentManager = SignaturePhotoHomeActivity.this.getSupportFragmentManager();
                hideTransaction.r(FragmentUtils.findFragmentByTag(supportFragmentManager, CaptureFragment.companion.getTag()))
                        .c(ViewIds.fragmentContainer, SignaturePhotoHomeActivity.newConfirmFragment(SignaturePhotoHomeActivity.this, uri),
                        ConfirmFragment.companion.getTag()).k();
            }
        }), captureCompanion.getTag());
        addTransaction.k();
    }

    private final void showSignatureView(String imageUrl, String toolbarTitle) {
        FragmentTransaction transaction = getSupportFragmentManager().r();
        int containerId = ViewIds.fragmentContainer;
        SignatureViewFragment.Companion signatureCompanion = SignatureViewFragment.companion;
        // The signature view has only a close callback, and closing finishes the activity without
        // a result.
        FragmentTransaction addTransaction = transaction.c(containerId, signatureCompanion.newInstance(imageUrl, toolbarTitle, new SignatureViewFragment.Listener() {
            @Override
            public void onClose() {
                SignaturePhotoHomeActivity.this.finish();
            }
        }), signatureCompanion.getTag());
        addTransaction.k();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(Layouts.activitySignaturePhotoHome);
        // The presence of the key, not its value, picks the mode, and a null URL or title becomes
        // an empty string before it reaches the signature view.
        if (getIntent().hasExtra("args_image_url")) {
            String stringExtra = getIntent().getStringExtra("args_image_url");
            String str = "";
            if (stringExtra == null) {
                stringExtra = str;
            }
            String stringExtra2 = getIntent().getStringExtra("key_toolbar_title");
            if (stringExtra2 != null) {
                str = stringExtra2;
            }
            showSignatureView(stringExtra, str);
            return;
        }
        showCaptureScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtils.INSTANCE.release(this);
    }
}
