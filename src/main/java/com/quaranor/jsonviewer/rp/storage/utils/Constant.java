/*
 * Gathers the app's shared constants: action and extra keys, preference keys, user-facing
 * messages, storage paths, and static lists of FileHolder items. Many fields are public and
 * non-final, so any class can reassign them and every reader sees the change. Path fields are
 * computed once when the class loads, and getSDCardPath derives a storage root from a longer path.
 */
package com.quaranor.jsonviewer.rp.storage.utils;

import android.os.Environment;

import com.quaranor.jsonviewer.rp.Utils.FileHolder;

import java.util.ArrayList;
import java.util.List;

public class Constant {

    public static final String ACTION_COMPRESS = "COMPRESS";
    public static final String ACTION_COPY = "COPY";
    public static final String ACTION_MOVE = "MOVE";
    public static final String ACTION_EXTRACT = "EXTRACT";

    public static final String EXTRA_FILES = "FILES";

    public static final String CHANNEL_FILEOPS = "notif_channel.FILEOPS";
    public static final String FILE_PROVIDER_PREFIX = "content://com.pi.file.manager.filemanager";


    public static final String PACKAGE = "package";

    public static final String PREF_WELCOME = "First Welcome";
    public static final String PREF_RATE = "First Rate";

    public static final String CANCEL = "Cancel";
    public static final String OK = "OK";
    public static final String STORAGEPERMISSION = "Storage permission is needed to read Media. Press OK to enable in settings.";
    public static final String POSITION = "Position";
    public static final String NEEDPERMISSION = "Permission needed";
    public static final String PREFS_ASCENDING = "ascending";
    public static final String PREFS_DisplayHiddenFiles = "displayHiddenFiles";
    public static final String PREFS_SortBY = "SortBy";
    public static String TYPE = "type";
    public static final int IMAGE = 1;
    public static final int VIDEO = 2;
    public static boolean ITEMVIEWTYPE;
    public static String PATH = null;
    public static int COPY_MOVE_ACTIVITY = 2;
    public static boolean OPERATION;
    public static boolean Copy_Move_Paste;
    public static String PRFS_NAME = "MyAppPrfs";

    public static String FolderName = "folderName";
    public static String FolderPath = "folderPath";

    public static int STORAGE_TYPE = 0;
    /**
     * Starts null, so readers need a null check before using it.
     */
    public static String SDCard_Storage_Path = null;
    /**
     * Read once at class load from the primary external storage directory, so later storage
     * changes are not reflected here.
     */
    public static final String Internal_Storage_Path = Environment.getExternalStorageDirectory().getAbsolutePath();
    public final static  int largeImageWH=800;
    /**
     * Each list is created empty at class load and is one shared instance for all callers.
     */
    public static List<FileHolder> DOCUMENTFILELIST = new ArrayList<>();
    public static List<FileHolder> GALLARYLIST = new ArrayList<>();
    public static List<FileHolder> APKARCHIVELIST = new ArrayList<>();
    public static List<FileHolder> AudioList = new ArrayList<>();
    public static List<FileHolder> SearchList = new ArrayList<>();

    /**
     * Fixed at class load; DATABASE_PATH copies its value at that time, so reassigning this field
     * later leaves DATABASE_PATH unchanged.
     */
    public static String EXTERNAL_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Photos";

    public static String DATABASE_PATH = EXTERNAL_DIRECTORY + "/";

    public static String APK="APKs";
    public static boolean Grid_List=false;
    public static String ARCHIVE="Archive";
    public static boolean ForFavouriteAction=false;
    public static boolean ShowPasteBtn=false;

    public static List<FileHolder> allDocList = new ArrayList<>();
    public static List<FileHolder> pdfList = new ArrayList<>();

    public static List<FileHolder> otherDocList = new ArrayList<>();
    public static List<FileHolder> wordList = new ArrayList<>();
    public static List<FileHolder> excelList = new ArrayList<>();
    public static List<FileHolder> pptList = new ArrayList<>();

    /**
     * Keeps the text before the first "Android" and drops its last character:
     * "/storage/1234-5678/Android/data" gives "/storage/1234-5678/", then "/storage/1234-5678".
     * Without "Android", the whole path just loses its last character. If nothing precedes
     * "Android", or the path is empty, substring gets an end of -1 and throws
     * StringIndexOutOfBoundsException.
     */
    public static String getSDCardPath(String curPath)
    {
        return curPath.split("Android")[0].substring(0,curPath.split("Android")[0].length()-1);
    }

    public static String Main_Inter_Ads= "ads1";
    public static String FullScreen_Inter_Ads= "ads2";

}
