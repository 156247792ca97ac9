package com.quaranor.jsonviewer.rp.Utils;

import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * A file found on the device, with its MIME type and icon.
 */
public class FileHolder {
    private final File file;
    private final String mimeType;
    private final Drawable icon;

    public FileHolder(File file, String mimeType, Drawable icon) {
        this.file = file;
        this.mimeType = mimeType;
        this.icon = icon;
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return file.getName();
    }
}
