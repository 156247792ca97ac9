/*
 * Start screen. On creation it asks PermissionClass for permissions it does not hold, and each of
 * its five buttons starts another screen. When the permission result comes back, the first entry
 * that is not granted ends the check. If no rationale is to be shown at that point, the settings
 * dialog opens instead.
 */
package com.quaranor.jsonviewer.rp;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The start screen: asks for storage access, then opens each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The instance is built with this activity before the static calls below run; the instance
        // itself is not kept.
        new PermissionClass(this);
        if (!PermissionClass.HasPermission()) {
            PermissionClass.RequestPermissions();
        }

        findViewById(R.id.btn_all_json).setOnClickListener(v -> {
            // The editor sets this for its picker; browsing from here opens files in the viewer.
            AppConstants.isFromEditor = false;
            startActivity(new Intent(this, AllJsonFilesActivity.class));
        });
        findViewById(R.id.btn_json_editor).setOnClickListener(v -> startActivity(new Intent(this, JsonEditorActivity.class)));
        findViewById(R.id.btn_favourites).setOnClickListener(v -> startActivity(new Intent(this, FavoriteFilesActivity.class)));
        findViewById(R.id.btn_converted_pdfs).setOnClickListener(v -> startActivity(new Intent(this, ConvertedPDFListActivity.class)));
        findViewById(R.id.btn_licences).setOnClickListener(v -> startActivity(new Intent(this, LicenseActivity.class)));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stops at the first result that is not granted. An empty results array runs no loop and
        // does nothing.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                // The settings dialog opens only when checkRequestPermissionRationale returns
                // false; otherwise the denial is left as it is.
                if (!PermissionClass.checkRequestPermissionRationale()) {
                    PermissionClass.openSettingDialog();
                }
                return;
            }
        }
    }
}
