package com.quaranor.jsonviewer.rp.Utils.filehandler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.webkit.MimeTypeMap;

import com.quaranor.jsonviewer.rp.AppConstants;
import com.quaranor.jsonviewer.rp.R;

/**
 * MIME types by file extension, as MimeTypeMap knows them, and the icon for each type.
 */
public class MimeTypes {

    /**
     * The type for the name's extension, or null when there is none or it is unknown.
     */
    public String getMimeType(String fileName) {
        String extension = AppConstants.getExtension(fileName);
        if (extension.isEmpty()) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
    }

    /**
     * The JSON icon for JSON, else null.
     */
    public Drawable getIcon(Context context, String mimeType) {
        if ("application/json".equals(mimeType)) {
            return context.getDrawable(R.drawable.json);
        }
        return null;
    }
}
