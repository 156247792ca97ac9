/*
 * Static helpers for storage permissions, all working on one Activity held in the static
 * mActivity. The constructor stores that Activity, so a PermissionClass must be built before any
 * other method runs. On Android 13 (TIRAMISU) and later, the permission list is empty and
 * HasPermission and checkRequestPermissionRationale both return true. Below that, both
 * external-storage read and write permissions are checked. openSettingDialog offers to open the
 * app's system settings page.
 */
package com.quaranor.jsonviewer.rp;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionClass {

    /**
     * Passed with the request so the result in onRequestPermissionsResult can be matched to this
     * request.
     */
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 1;
    public static Activity mActivity;
    public static String[] all_permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * An empty list, used on API 33 and later.
     */
    public static String[] all_permissions_33 = new String[0];

    /**
     * Each construction overwrites the static field, so every helper uses the most recently passed
     * Activity.
     */
    public PermissionClass(Activity mActivity) {
        PermissionClass.mActivity = mActivity;
    }

    public static String[] permissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return all_permissions_33;
        } else {
            return all_permissions;
        }
    }

    public static void RequestPermissions() {
        try {
            // The outcome is delivered to mActivity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(mActivity, permissions(), REQUEST_CODE_STORAGE_PERMISSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean HasPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            // Returns true only when both permissions are granted; a single missing one gives
            // false.
            return ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PERMISSION_GRANTED;
        }
    }

    public static boolean checkRequestPermissionRationale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            // True if either permission would show a rationale. Android returns false for a
            // permission that was never requested and for one denied with "don't ask again".
            return ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void openSettingDialog() {

        //=================== Set View Pop Up ===================
        final Dialog conform_dialog = new Dialog(mActivity, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the dialog_rate layout; the heading, message and button labels are all overwritten
        // below.
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView lbl_heading = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView lbl_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        String heading = mActivity.getResources().getString(R.string.lbl_permission_denied);
        String message = mActivity.getResources().getString(R.string.lbl_permission_denied_message);

        lbl_heading.setText(heading);
        lbl_message.setText(message);
        btn_yes.setText("Settings");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // NEW_TASK starts the settings screen in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // A "package:" URI carrying this app's package name opens the settings detail
                    // page for this app.
                    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                    intent.setData(uri);
                    mActivity.startActivity(intent);
                } catch (ActivityNotFoundException exp){
                    exp.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

}
