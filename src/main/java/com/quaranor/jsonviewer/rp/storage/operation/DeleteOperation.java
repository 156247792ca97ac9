package com.quaranor.jsonviewer.rp.storage.operation;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.quaranor.jsonviewer.rp.Utils.FileHolder;
import com.quaranor.jsonviewer.rp.storage.operation.argument.DeleteArguments;

/**
 * Deletes each victim's file and has the media index scan its path again, which drops it.
 */
public class DeleteOperation extends FileOperation<DeleteArguments> {
    private final Context context;

    public DeleteOperation(Context context) {
        this.context = context;
    }

    @Override
    public void operate(DeleteArguments arguments) {
        for (FileHolder victim : arguments.getVictims()) {
            if (victim.getFile().delete()) {
                MediaScannerConnection.scanFile(context, new String[]{victim.getFile().getPath()}, null, null);
            }
        }
    }
}
