/*
 * Shows the PDF at AppClass.SelectedPdfPath in a PDFView and lets the user delete it after a
 * confirmation dialog. The path is read once in onCreate into PdfPath, which the delete dialog and
 * SharePdf both use. The activity keeps itself in the static pdfFinalPreview so other classes can
 * reach it. Leaving by back press or after a delete sets EUGeneralHelper.is_show_open_ad true and
 * finishes without an animation.
 */
package com.quaranor.jsonviewer.rp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;

import java.io.File;

public class PDFPreviewActivity extends AppCompatActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {
    PDFView pdfview;
    /**
     * Set to this activity in onCreate and reachable from other classes through the class name.
     */
    public static Activity pdfFinalPreview;
    RelativeLayout main_layout, loader_layout;
    ImageView img_back, img_delete;
    String PdfPath;
    Animation viewpush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_preview);
        pdfFinalPreview = this;
        PdfPath = AppClass.SelectedPdfPath;

        viewpush = AnimationUtils.loadAnimation(this, R.anim.view_push);

        findID();

        File file = new File(PdfPath);
        // If the layout starts with the PDFView hidden, the view is shown and the loader hidden
        // before loading begins.
        if (pdfview.getVisibility() == View.GONE) {
            pdfview.setVisibility(View.VISIBLE);
            loader_layout.setVisibility(View.GONE);
        }
        // Opens at page 0 with annotation rendering on. This activity is registered as the
        // page-change, load and page-error listener, and all three of those callbacks are empty.
        pdfview
                .fromFile(file)
                .defaultPage(0)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10)
                .onPageError(this)
                .load();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the press animation on the button before leaving.
                v.startAnimation(viewpush);

                onBackPressed();
            }
        });
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete_Dialog(PDFPreviewActivity.this);
            }
        });
    }

    private void findID() {
        pdfview = findViewById(R.id.pdfview);
        main_layout = findViewById(R.id.main_layout);
        loader_layout = findViewById(R.id.loader_layout);
        img_back = findViewById(R.id.img_back);
        img_delete = findViewById(R.id.img_delete);
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
    }

    @Override
    public void loadComplete(int nbPages) {
    }

    @Override
    public void onPageError(int page, Throwable t) {
    }

    private void Delete_Dialog(Context context) {
        //=================== Set View Pop Up ===================
        final Dialog conform_dialog = new Dialog(context, R.style.TransparentBackground);
        // requestFeature has to come before setContentView, or Android throws when the feature is
        // requested.
        conform_dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_delete);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        btn_yes.setText("Delete");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // BackScreen runs whatever delete returns, so the preview closes right after
                    // the delete attempt.
                    delete(new File(PdfPath));
                    BackScreen();
                } catch (ActivityNotFoundException exp) {
                    exp.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Deletes depth-first because File.delete cannot remove a non-empty directory. For a folder
     * holding a.pdf, a.pdf is deleted first and then the folder. The return value reflects only
     * the top-level file.
     */
    boolean delete(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    private void SharePdf(String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(PDFPreviewActivity.this, getPackageName() + ".provider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share File"));
    }

    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    //Banner Ad
    private void LoadBannerAd() {
        RelativeLayout adContainerView = findViewById(R.id.ad_layout);
        AdNetworkClass.ShowBannerAd(this, adContainerView);
    }

    @Override
    public void onBackPressed() {
        // After the default handling, BackScreen resets the ad flag and finishes without a
        // transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad=true;
        finish();
        overridePendingTransition(0, 0);
    }
}
