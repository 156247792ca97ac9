/*
 * Static helpers shared across screens: the isFromEditor flag that makes the file list return a
 * chosen path, slide transitions, extension extraction, readable file sizes, recursive folder
 * size, and file icons taken from the application's MimeTypes.
 */
package com.quaranor.jsonviewer.rp;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.quaranor.jsonviewer.rp.Utils.filehandler.MimeTypes;

import java.io.File;
import java.text.DecimalFormat;

public class AppConstants {
   /**
    * A global mutable flag; AllJsonFilesActivity reads it to decide between returning a result and
    * opening the viewer.
    */
   public static boolean isFromEditor=false;

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_right, R.anim.activity_slide_to_left);
    }
    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(R.anim.activity_slide_from_left, R.anim.activity_slide_to_right);
    }
    /**
     * Returns the last extension with its dot, in lowercase, so "Data.JSON" gives ".json". A name
     * whose only dot comes first, such as ".json", or a name ending in a dot gives "".
     */
    public static String getExtension(String filePath) {
        String filename = new File(filePath).getName();
        int dot = filename.lastIndexOf('.');
        return (dot > 0 && dot < filename.length() - 1) ? filename.substring(dot).toLowerCase() : "";
    }
    /**
     * Picks the largest unit whose value is above 1 and prints it with two decimals. 1536 gives
     * "1.50 KB", while 1024 gives "1024.00 Bytes" because kb is exactly 1, not more than 1.
     */
    public static String formatFileSize(long fileSize) {
        double kb, mb, gb, tb, size;
        size = fileSize;
        kb = size / 1024;
        mb = kb / 1024;
        gb = mb / 1024;
        tb = gb / 1024;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String result = "";
        if (tb > 1) {
            result = decimalFormat.format(tb).concat(" TB");
        } else if (gb > 1) {
            result = decimalFormat.format(gb).concat(" GB");
        } else if (mb > 1) {
            result = decimalFormat.format(mb).concat(" MB");
        } else if (kb > 1) {
            result = decimalFormat.format(kb).concat(" KB");
        } else {
            result = decimalFormat.format(size).concat(" Bytes");
        }
        return result;
    }
    /**
     * Adds up file lengths recursively; a folder whose listFiles returns null, for example one
     * that cannot be read, adds 0.
     */
    public static long folderSize(File directory) {
        long length = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files)
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
        }
        return length;
    }

    /**
     * Folders get the folder drawable, and other files get an icon by MIME type from MimeTypes.
     * The cast means the application class must be FireBaseInitializeApp.
     */
    public static Drawable getIconForFile(Context ctxt, String mimeType, File file) {
        if (file.isDirectory()) {
            return getFolderIcon(ctxt);
        } else {
            MimeTypes mimeTypes = ((FireBaseInitializeApp) ctxt.getApplicationContext()).getMimeTypes();
            return mimeTypes.getIcon(ctxt, mimeType);
        }
    }

    private static Drawable getFolderIcon(Context ctxt) {
        return ctxt.getDrawable(R.drawable.ic_p_folder);
    }

}
