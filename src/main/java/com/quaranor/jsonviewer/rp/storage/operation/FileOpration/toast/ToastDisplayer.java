package com.quaranor.jsonviewer.rp.storage.operation.FileOpration.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message to the user as a toast.
 */
public class ToastDisplayer {
    private final Context context;

    public ToastDisplayer(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
