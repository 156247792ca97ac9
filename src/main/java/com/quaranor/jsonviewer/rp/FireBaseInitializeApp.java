package com.quaranor.jsonviewer.rp;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quaranor.jsonviewer.rp.Utils.filehandler.MimeTypes;

/**
 * The application: holds the one MimeTypes and reads the purchase and store flags from the app's
 * preferences.
 */
public class FireBaseInitializeApp extends Application {
    private static FireBaseInitializeApp instance;
    private final MimeTypes mimeTypes = new MimeTypes();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public MimeTypes getMimeTypes() {
        return mimeTypes;
    }

    /**
     * The remove-ads purchase. Nothing in the app sets it, so it stays false (unpaid).
     */
    public static boolean IsAdPurchased() {
        return preferences().getBoolean(EUGeneralHelper.REMOVE_ADS_KEY, false);
    }

    public static boolean IsGooglePlayUser() {
        return preferences().getBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(instance);
    }
}
