/*
 * Renames a file to the arguments' target with File.renameTo. On success it asks the media scanner
 * to rescan both paths; it shows a toast either way.
 */
package com.quaranor.jsonviewer.rp.storage.operation;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.quaranor.jsonviewer.rp.storage.operation.FileOpration.toast.ToastDisplayer;
import com.quaranor.jsonviewer.rp.storage.operation.argument.RenameArguments;

import java.io.File;

/**
 * Renames the file to the arguments' target, has the media index scan both paths and tells the
 * user the outcome.
 */
public class RenameOperation extends FileOperation<RenameArguments> {
    private final Context context;
    private final ToastDisplayer toastDisplayer;

    public RenameOperation(Context context, ToastDisplayer toastDisplayer) {
        this.context = context;
        this.toastDisplayer = toastDisplayer;
    }

    @Override
    public void operate(RenameArguments arguments) {
        File from = arguments.getFileToRename();
        File to = arguments.getTarget();
        // renameTo reports failure by returning false rather than throwing, so the else branch
        // covers every failed rename.
        if (from.renameTo(to)) {
            // Scanning the old path lets the index drop the entry that is gone, and scanning the
            // new path adds the renamed file.
            MediaScannerConnection.scanFile(context, new String[]{from.getPath(), to.getPath()}, null, null);
            toastDisplayer.show("File renamed");
        } else {
            toastDisplayer.show("Rename failed");
        }
    }
}
