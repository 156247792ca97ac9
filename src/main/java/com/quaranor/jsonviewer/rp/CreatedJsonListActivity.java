package com.quaranor.jsonviewer.rp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.adapter.JsonListAdapter;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the .json files in the app's folder under the public Documents directory. The list is
 * rebuilt from disk each time the screen resumes.
 */
public class CreatedJsonListActivity extends AppCompatActivity {
    RecyclerView rv_created_file_list;
    ArrayList<String> json_data_list = new ArrayList<>();
    JsonListAdapter jsonListAdapter;
    Animation viewpush;
    ImageView img_back;
    TextView txt_empty_list;
    String[] fileList;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_json_list);


        img_back = findViewById(R.id.img_back);
        txt_empty_list = findViewById(R.id.txt_empty_list);
        rv_created_file_list = findViewById(R.id.rv_converted_json_filelist);
        viewpush = AnimationUtils.loadAnimation(this, R.anim.view_push);

        rv_created_file_list.hasFixedSize();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_created_file_list.setLayoutManager(layoutManager);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // The dialog can't be dismissed by the user. It stays up until onPostExecute cancels it,
        // which happens in both branches.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Json list...");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(viewpush);
                onBackPressed();
            }
        });

    }

    /**
     * Runs on the background thread. It appends to the given list the full path of every entry
     * whose path contains ".json" anywhere, so a name like "a.json.bak" also matches. A missing
     * folder or one with no entries leaves the list empty.
     */
    private void FillData(ArrayList<String> json_data_list) {
        String root;
        root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator +
                AppClass.folder_name).toString();
        File json_folder = new File(root);
        if (json_folder.exists()) {
            if (json_folder.isDirectory()) {
                // list() returns null when the directory can't be read. The null check below
                // covers that case.
                String[] names = json_folder.list();
                if (names != null && names.length != 0) {
                    for (int i = 0; i < names.length; i++) {
                        String path = json_folder + File.separator + names[i];
                        if (path.contains(".json")) {
                            json_data_list.add(path);
                        }
                    }
                }
                // Reverses whatever order list() gave. File doesn't promise that order is sorted.
                Collections.reverse(json_data_list);
            } else {
                if (fileList != null) {
                    fileList = null;
                }
            }
        }
    }

    /**
     * Shows the spinner, fills the task's list off the UI thread, then picks the list or the
     * empty-state text. The Boolean result is never read.
     */
    class LoadJsonList extends AsyncTask<Void, Void, Boolean> {
        ArrayList<String> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            FillData(list);
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // This runs on the UI thread, so views and the shown list are only touched here and
            // never in FillData.
            json_data_list = list;
            if (json_data_list.size() > 0) {
                txt_empty_list.setVisibility(View.GONE);
                rv_created_file_list.setVisibility(View.VISIBLE);

                jsonListAdapter = new JsonListAdapter(CreatedJsonListActivity.this, json_data_list);
                rv_created_file_list.setAdapter(jsonListAdapter);
                progressDialog.cancel();

            } else {
                txt_empty_list.setVisibility(View.VISIBLE);
                rv_created_file_list.setVisibility(View.GONE);
                progressDialog.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Each load fills a list of its own, so coming back to this screen doesn't append
            // the same paths a second time.
            new LoadJsonList().execute();
            AdMobConsent();
        } catch (Exception ex) {
            ex.toString();
        }
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        RelativeLayout ad_view = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(CreatedJsonListActivity.this, ad_view);
    }

    @Override
    public void onBackPressed() {
        // BackScreen runs after the default back handling. It sets the open-ad flag and drops the
        // exit animation.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
