/*
 * Holds app-wide constants and mutable static fields that activities read and write directly, with
 * no methods of its own; for example, CreatedJsonListActivity and FavoriteFilesActivity both set
 * is_show_open_ad to true just before they finish.
 */
package com.quaranor.jsonviewer.rp;

import android.app.Application;

public class EUGeneralHelper extends Application {
    public static final String GOOGLE_PLAY_STORE_USER_KEY = "GOOGLE_PLAY_STORE_USER_ONLY";
    public static final String EEA_USER_KEY = "EEA_USER";
    public static final String ADS_CONSENT_SET_KEY = "ADS_CONSENT_SET";
    public static final String REMOVE_ADS_KEY = "REMOVE_ADS";
    /**
     * Unlike the key constants above, this product id, the ad ids and the flags below are not
     * final, so any code can overwrite them while the app runs.
     */
    public static String REMOVE_ADS_PRODUCT_ID = "ad.free_remove.ads";
    public static String ad_mob_app_id;
    public static String ad_mob_pub_id;
    public static String ad_mob_banner_ad_id;
    public static String ad_mob_interstitial_ad_id;
    public static String ad_mob_native_ad_id;
    public static String ad_mob_open_ads_ad_id;
    public static String ad_mob_banner_rectangle_ad_id;
    public static String ad_mob_interstitial_ad_id_converted_pdf;
    public static String ad_mob_interstitial_ad_id_all_json;
    public static String ad_mob_interstitial_ad_id_favourite;
    public static String ad_mob_interstitial_ad_id_json_editor;
    public static String ad_mob_interstitial_ad_id_info;
    public static String ad_mob_interstitial_ad_id_splash;
    public static boolean is_from_json_editor = true;
    public static boolean is_from_json_list = true;
    /**
     * Shared state: both shown activities set this to true in BackScreen, right before finish().
     */
    public static boolean is_show_open_ad = true;
    public static boolean is_ad_closed = false;
    public static String rate_url = "https://play.google.com/store/apps/details?id=";
    public static final String privacy_policy_url = "http://policy-host.example/app/privacy_policy.html";

}
