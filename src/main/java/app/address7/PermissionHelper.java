/*
 * Checks, requests and explains Android runtime permissions for an activity. The has... methods
 * report whether a permission is granted, and the request... methods ask the system using a fixed
 * request code per permission set. The is...Denied methods report when the system would not show a
 * rationale. showPermissionDialog offers a route to the app's settings screen. Each request's
 * result arrives in the activity's permission-result callback, tagged with the code passed here.
 */
package app.address7;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.dialogs2.DialogBuilder;
import app.dialogs2.DialogManager;
import app.util2.AppHelpersKt;

import com.ixdenix.user.R;

public class PermissionHelper {

    private boolean hasPermission(Context context, String permission) {
        try {
            // Below API 23, permissions are granted at install time, so the check is skipped and
            // true is returned.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (Exception e) {
            // Any failure during the check falls through to false, so the permission counts as not
            // granted.
            e.printStackTrace();
        }
        return false;
    }

    private static void openAppSettings(Context context, View view) {
        // Opens the system details page for this app's own package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        context.startActivity(intent);
    }


    public boolean hasRequiredPermissions(Activity activity) {
        try {
            // From Android 13 on, posting notifications is a runtime permission, so both it and
            // fine location are required. On older versions, location alone decides. Any exception
            // yields false.
            if (AppHelpersKt.isAndroid13Plus()) {
                return hasLocation(activity) && hasNotification(activity);
            } else {
                return hasLocation(activity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }

    public void showPermissionDialog(Context context, FragmentManager fragmentManager, String title, String message) {
        // The positive button opens the app settings page and the negative one dismisses the
        // dialog through DialogManager. The user can also cancel or dismiss it.
        DialogBuilder dialog = new DialogBuilder(103)
            .setStyle(1)
            .setTitle(title)
            .setMessage(message)
            .setNegativeText(context.getString(R.string.cancel))
            .setPositiveText(context.getString(R.string.txt_go_to_settings))
            .setPositiveAction((view) -> openAppSettings(context, view))
            .setNegativeAction((view) -> dismissDialog(fragmentManager, view))
            .setCancelable(true).setDismissible(true);

        DialogManager.getInstance().showDialog(dialog, fragmentManager);
    }

    private void requestPermission(AppCompatActivity activity, int requestCode, String permission) {
        // Requests a single permission; the result comes back tagged with requestCode.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    private static void dismissDialog(FragmentManager fragmentManager, View view) {
        DialogManager.getInstance().dismissDialog(fragmentManager);
    }

    public void requestPrimaryPermission(Activity activity) {
        // The cast throws ClassCastException for an Activity that is not an AppCompatActivity;
        // requestStorage, requestCamera and requestContacts behave the same way. This request uses
        // code 500, and the permission name comes from AppHelpersKt.getStoragePermission.
        requestPermission((AppCompatActivity) activity, 500, AppHelpersKt.getStoragePermission());
    }

    public void requestLocationAndNotification(Activity activity) {
        // Asks for both permissions in one system prompt under code 800. The result arrays list
        // them in this order.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, 800);
    }

    public void requestFineLocation(Activity activity) {
        // Uses code 200 and asks for fine location only, which is the same permission hasLocation
        // checks.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
    }

    public void requestStorage(Activity activity) {
        requestPermission((AppCompatActivity) activity, 400, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasRecordAudio(Activity context) {
        return hasPermission(context, Manifest.permission.RECORD_AUDIO);
    }

    public boolean hasCamera(Activity context) {
        return hasPermission(context, Manifest.permission.CAMERA);
    }

    public boolean hasCoarseLocation(Activity activity) {
        return hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasFineLocation(Context activity) {
        return hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean hasPrimaryPermission(Activity context) {
        return hasPermission(context, AppHelpersKt.getStoragePermission());
    }

    public boolean hasLocation(Activity activity) {
        // Only fine location counts here; a grant of coarse location alone returns false.
        return hasFineLocation(activity);
    }

    public boolean hasNotification(Activity activity) {
        return hasPermission(activity, Manifest.permission.POST_NOTIFICATIONS);
    }

    public boolean hasContacts(Activity activity) {
        return hasPermission(activity, Manifest.permission.READ_CONTACTS);
    }

    public boolean hasPhoneState(Activity activity) {
        return hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public boolean hasWifiState(Context context) {
        return hasPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public boolean hasStorage(Activity context) {
        return hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean isCameraDenied(Activity activity) {
        // Returns true whenever the system would not show a rationale. That covers a permission
        // the user blocked from further prompts, one never requested yet, and one already granted.
        // Pair it with hasCamera to tell these cases apart.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    public boolean isContactsDenied(Activity activity) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS);
    }

    public boolean isPrimaryDenied(Activity activity) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, AppHelpersKt.getStoragePermission());
    }

    public boolean isLocationDenied(Activity activity) {
        // Follows the same rule as isCameraDenied, applied to fine location.
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean isNotificationDenied(Activity activity) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS);
    }

    public boolean isStorageDenied(Activity activity) {
        return !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void requestCamera(Activity activity) {
        requestPermission((AppCompatActivity) activity, 600, Manifest.permission.CAMERA);
    }

    public void requestContacts(Activity activity) {
        requestPermission((AppCompatActivity) activity, 700, Manifest.permission.READ_CONTACTS);
    }
}
