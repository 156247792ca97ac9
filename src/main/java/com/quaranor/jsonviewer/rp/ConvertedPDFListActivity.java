/*
 * Lists the PDF files found in a named subfolder of the public Documents directory, in the reverse
 * of the order File.list returns. Each resume starts a LoadPdfList task, which fills a fresh list
 * on a background thread through FillData while a spinner that cannot be cancelled is shown. On
 * the main thread the task swaps that list into pdf_data_list and builds a new adapter, or shows
 * the empty-state text. Back shows an interstitial when its manager exists, and the ad's success
 * callback finishes the screen.
 */
package com.quaranor.jsonviewer.rp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.adapter.PDFListAdapter;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.appads.MyInterstitialAdsManagerID;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class ConvertedPDFListActivity extends AppCompatActivity {

    ImageView img_back;
    RecyclerView rv_converted_file_list;
    TextView txt_empty_list;
    PDFListAdapter pdflistadapter;
    ArrayList<String> pdf_data_list = new ArrayList<String>();
    String[] fileList;
    /**
     * Created once and reused by every LoadPdfList run. Because it cannot be cancelled by the
     * user, it stays up until onPostExecute cancels it.
     */
    ProgressDialog progressDialog;
    MyInterstitialAdsManagerID interstitialAdManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_converted_pdf_list);
        LoadInterstitialAd();
        img_back = findViewById(R.id.img_back);
        txt_empty_list = findViewById(R.id.txt_empty_list);
        rv_converted_file_list = findViewById(R.id.rv_converted_filelist);
        rv_converted_file_list.hasFixedSize();
        rv_converted_file_list.setLayoutManager(new LinearLayoutManager(this));
        progressDialog = new ProgressDialog(ConvertedPDFListActivity.this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting Pdf list...");

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Runs on the background thread and appends to the given list, which each load makes anew. A
     * name counts when ".pdf" appears anywhere in its path, so "a.pdf.txt" is included as well.
     */
    private void FillData(ArrayList<String> pdf_data_list) {
        // Resolves to Documents/<AppClass.folder_name> on shared storage; when that folder is
        // missing, the list stays empty.
        File pdf_folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS+ File.separator + AppClass.folder_name);
        if (pdf_folder.exists()){
            if (pdf_folder.isDirectory()){
                String[] files = pdf_folder.list();
                // list() returns null on an I/O error, and nothing is added in that case or when
                // the folder is empty.
                if (files != null && files.length != 0){
                    for (int i = 0; i < files.length; i++) {
                        String filepath = pdf_folder + File.separator + files[i];
                        if (filepath.contains(".pdf")){
                            pdf_data_list.add(filepath);
                        }
                    }
                }
                // The reversal applies to whatever order list() returned, and File does not
                // promise any particular order.
                Collections.reverse(pdf_data_list);
            }else {
                if (fileList != null){
                    fileList = null;
                }
            }
        }
    }

    /**
     * Each reload fills a list of its own, so entries are not added twice across resumes.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            new LoadPdfList().execute();
           AdMobConsent();
        } catch (Exception ex) {
            ex.toString();
        }
    }
    /**
     * Each task owns its list, so two tasks running at once never write to the same list; the one
     * that finishes last sets pdf_data_list.
     */
    class LoadPdfList extends AsyncTask<Void, Void, Boolean> {
        ArrayList<String> list = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            progressDialog.show();
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            FillData(list);
            // onPostExecute ignores its argument, so null is returned.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Swaps in the new list and a new adapter instead of updating the old ones; both
            // branches cancel the spinner.
            pdf_data_list = list;
            if (pdf_data_list.size() > 0) {
                txt_empty_list.setVisibility(View.GONE);
                rv_converted_file_list.setVisibility(View.VISIBLE);
                pdflistadapter = new PDFListAdapter(ConvertedPDFListActivity.this, pdf_data_list);
                rv_converted_file_list.setAdapter(pdflistadapter);
                progressDialog.cancel();
            }else {
                txt_empty_list.setVisibility(View.VISIBLE);
                rv_converted_file_list.setVisibility(View.GONE);
                progressDialog.cancel();
            }
        }

    }
    private void AdMobConsent() {
        LoadBannerAd();
    }

    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    /**
     * The interstitial's success callback finishes the screen through BackScreen, and a failure
     * does nothing here.
     */
    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManagerID(ConvertedPDFListActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id) {
            @Override
            public void onSuccessInterstitialAd() {
                BackScreen();
            }

            @Override
            public void onFailedInterstitialAd() {

            }
        };
    }

    /**
     * Shows the interstitial when its manager exists and otherwise closes through BackScreen.
     * super.onBackPressed runs afterwards in both cases, with no transition animation.
     */
    public void onBackPressed() {
        if (interstitialAdManager != null) {
            interstitialAdManager.ShowInterstitialAd(this);
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition( 0,0);
    }

    /**
     * Sets the shared is_show_open_ad flag to true, then finishes without a transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition( 0,0);
    }
}
