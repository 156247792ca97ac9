/*
 * Shows the saved favorite files in a two-column grid with a search box. In onCreate, DBService
 * fills fav_file_list under the "Favorite" key, and the adapter is then built on that same list;
 * each change to the search text goes to the adapter's filter. A banner ad is requested on every
 * resume. An interstitial manager built first in onCreate drives the back path, and its success
 * callback closes the screen through BackScreen.
 */
package com.quaranor.jsonviewer.rp;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.quaranor.jsonviewer.rp.Utils.DBService;
import com.quaranor.jsonviewer.rp.adapter.FavJsonAdapter;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.appads.MyInterstitialAdsManagerID;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FavoriteFilesActivity extends AppCompatActivity {
    EmptyRecycleView rv_fav_list;
    DBService dbService;
    FavJsonAdapter favJsonAdapter;
    Animation push_animation;
    ImageView iv_back;
    EditText search_et;
    TextView text_empty_fav;
    List<File> fav_file_list = new ArrayList<>();

    MyInterstitialAdsManagerID interstitialAdManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_files);

        // This runs before any view is set up, so interstitialAdManager is already built when back
        // is pressed; onBackPressed falls back to BackScreen only when the manager is null.
        LoadInterstitialAd();

        dbService = new DBService(getApplicationContext());
        // fav_file_list is passed in to be filled. This must come before the adapter is built,
        // because the adapter is given this same list object.
        dbService.get("Favorite", fav_file_list);

        Log.e("FavFileListSize: ", "" + fav_file_list.size());


        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        iv_back = findViewById(R.id.img_back);
        text_empty_fav = findViewById(R.id.txt_empty_fav);

        rv_fav_list = findViewById(R.id.favppt_list_recycler);
        rv_fav_list.setHasFixedSize(true);
        rv_fav_list.setLayoutManager(new GridLayoutManager(this, 2));
        rv_fav_list.setEmptyView(text_empty_fav);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });

        favJsonAdapter = new FavJsonAdapter(this, fav_file_list);
        rv_fav_list.setAdapter(favJsonAdapter);

        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(new TextWatcher() {
            // The filter is taken once, when the watcher is created, so it belongs to the adapter
            // built just above. If favJsonAdapter were replaced later, the watcher would keep
            // filtering the old adapter.
            final Filter filter = favJsonAdapter.getFilter();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change sends the whole current text to the filter, not just the characters
                // that changed.
                filter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is requested here rather than in onCreate, so it is asked for again each time
        // the screen comes back to the front.
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_view = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(FavoriteFilesActivity.this, ad_view);
    }

    private void LoadInterstitialAd() {
        // Only onSuccessInterstitialAd closes the screen. onFailedInterstitialAd does nothing, so
        // on failure the screen closes only through super.onBackPressed in onBackPressed.
        interstitialAdManager = new MyInterstitialAdsManagerID(this, EUGeneralHelper.ad_mob_interstitial_ad_id) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }


    @Override
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        // This runs on both branches, right after the ad is requested or BackScreen has run, so
        // the default back handling always follows.
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared open-ad flag before finish() and turns off the exit animation with
     * overridePendingTransition(0, 0).
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }

}
