/*
 * Shows one JSON file, taking its path from AppClass.SelectedJsonPath. A background task reads the
 * file into `result` and `filePath`; then, on the main thread, it binds the text to the tree view,
 * hides the loading label and loads the favourite state. The copy, share, PDF and favourite
 * actions all read those two fields and do nothing until they are filled. The favourite flag
 * `marked` mirrors a "Favorite" row kept through dbService. createPdf splits the formatted JSON
 * into lines and writes each line as a paragraph of an A4 PDF in the public Documents folder.
 */
package com.quaranor.jsonviewer.rp;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;
import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.Utils.DBService;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.json.JsonRecyclerView;
import com.quaranor.jsonviewer.rp.json.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class JsonViewerActivity extends AppCompatActivity {
    ImageView img_back;
    TextView lbl_loading;
    JsonRecyclerView rv_json;
    JsonReadFile JsonTask;
    String result, filePath;

    ImageView img_fav, img_expand_collapse;
    RelativeLayout rel_share, rel_create_pdf, rel_copy;

    /**
     * Tracks whether the tree is shown expanded. It starts true because onPostExecute expands the
     * tree after binding. The button icon shows the action the next tap will take, so the collapse
     * icon appears while the tree is expanded.
     */
    boolean is_expand;
    private DBService dbService;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_json_viewer);


        img_back = findViewById(R.id.img_back);
        lbl_loading = findViewById(R.id.json_view_lbl_loading);
        rv_json = findViewById(R.id.rv_json);
        rv_json.hasFixedSize();

        rv_json.setLayoutManager(new LinearLayoutManager(this));

        img_fav = findViewById(R.id.img_fav);

        rel_share = findViewById(R.id.rel_share);
        rel_create_pdf=findViewById(R.id.rel_createpdf);
        rel_copy=findViewById(R.id.rel_copy);

        img_expand_collapse = findViewById(R.id.img_expand_collps);

        is_expand = true;

        dbService = new DBService(getApplicationContext());

        // is_expand was set true just above, so on start this always shows the collapse icon.
        if (is_expand) {
            img_expand_collapse.setImageResource(R.drawable.collaps);
        } else {
            img_expand_collapse.setImageResource(R.drawable.expand);
        }

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavUnfavFile();
            }
        });

        img_expand_collapse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the tree, the icon and the flag together, so the three stay in
                // step.
                if (is_expand) {
                    rv_json.collapseAll();
                    img_expand_collapse.setImageResource(R.drawable.expand);
                    is_expand = false;
                } else {
                    rv_json.expandAll();
                    img_expand_collapse.setImageResource(R.drawable.collaps);
                    is_expand = true;
                }


            }
        });

        rel_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result stays null until the background read fills it, and stays null or empty if
                // that read fails or the file is empty, so there is nothing to copy yet.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // The clipboard write and the toast run later as a Runnable posted to the main
                    // looper. The catch below only covers the posting, not an exception thrown
                    // inside run.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            ((ClipboardManager) JsonViewerActivity.this.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("JsonData", result));
                            Toast.makeText(JsonViewerActivity.this, "Json data copied to clipboard successfully..", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rel_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // filePath is set only in doInBackground. The authority package name + ".provider"
                // has to match a FileProvider declared for the app, or getUriForFile throws
                // IllegalArgumentException.
                if (filePath != null) {
                    File file = new File(filePath);
                    Uri uri = FileProvider.getUriForFile(JsonViewerActivity.this, getApplicationContext().getPackageName() + ".provider", file);

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("application/json");
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(share, "Share Json using"));
                }
            }
        });

     rel_create_pdf.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             if(TextUtils.isEmpty(result))
             {
                 return;
             }
            // The PDF receives whatever text Utils.jsonFormat returns for result. createPdf then
            // splits that text on newlines.
            String pdfstring=Utils.jsonFormat(result);
             createPdf(pdfstring);
         }
     });

        // The task's constructor runs here on the main thread and shows the loading label before
        // the background read starts.
        JsonTask = new JsonReadFile(this);
        JsonTask.execute();

    }

    /**
     * Flips the favourite state and keeps the icon and the "Favorite" row for filePath in step. It
     * relies on initMarked having run first, and does nothing before the task has set filePath.
     */
    private void FavUnfavFile() {
        if (filePath == null) {
            return;
        }
        marked = !marked;
        if (marked) {
            img_fav.setImageResource(R.drawable.fav);
            dbService.insertStarFiles("Favorite", filePath);
        } else {
            img_fav.setImageResource(R.drawable.heart_ic);
            dbService.deleteItem("Favorite", filePath);
        }
    }

    /**
     * True when a "Favorite" row exists for filePath. It is read from the database by initMarked
     * and flipped only by FavUnfavFile.
     */
    private boolean marked;

    /**
     * Called from onPostExecute, so filePath has already been set by the background read when the
     * query runs.
     */
    public void initMarked() {
        marked = dbService.queryItem("Favorite", filePath);
        if (marked) {
            img_fav.setImageResource(R.drawable.fav);
        } else {
            img_fav.setImageResource(R.drawable.heart_ic);
        }
    }

    /**
     * The task reports through the activity's result and filePath fields rather than a return
     * value, so onPostExecute reads those fields directly.
     */
    private class JsonReadFile extends AsyncTask<Void, Void, Void> {
        private Context mcontext;

        public JsonReadFile(Context c) {
            this.mcontext = c;

            // This runs in the constructor, on the thread that creates the task, not in
            // doInBackground, so touching the view here is allowed.
            lbl_loading.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // filePath is copied from the shared AppClass.SelectedJsonPath. The isEmpty call below
            // requires that value to be non-null.
            filePath = AppClass.SelectedJsonPath;
            if (!filePath.isEmpty()) {
                File jsonFile = new File(filePath);
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(jsonFile);
                    // The buffer is sized from available() and then filled with one read call,
                    // decoded as UTF-8.
                    byte[] buffer = new byte[fis.available()];
                    fis.read(buffer);
                    result = new String(buffer, "utf8");
                    Log.e("RESULT:", result);
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("JsonLoadError:", e.getMessage());
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // An empty file gives a zero-length buffer and result "", so this check skips binding
            // and the tree stays empty.
            if (result != null && result.length() > 0) {
                rv_json.bindJson(result);
                rv_json.expandAll();
            }

            lbl_loading.setVisibility(View.GONE);
            initMarked();
        }
    }

    private void createPdf(String pdfstring) {
        Log.e("PDF Result", "PDF Text :- " + pdfstring);

        try {
            // iText's Document(Rectangle, left, right, top, bottom): an A4 page with margins of
            // 70, 55, 100 and 55 points.
            Document document = new Document(PageSize.A4, 70, 55, 100, 55);
            // The PDF goes in a subfolder named AppClass.folder_name under the public Documents
            // directory. mkdirs creates the whole chain if it is missing.
            File saveFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppClass.folder_name);

            if (!saveFolder.exists()) {
                saveFolder.mkdirs();
            }

            // This local filePath shadows the field, so the JSON path used by share and favourite
            // stays unchanged. The timestamp gives a name such as pdf_<millis>.pdf, so each export
            // gets its own file.
            String filePath = saveFolder.getAbsolutePath() + "/pdf_" + Calendar.getInstance().getTimeInMillis() + ".pdf";
            File myFile = new File(filePath);

            try {
                // The writer must be attached before document.open(). If the output stream cannot
                // be created, the user is told and the method returns before the document is
                // opened.
                PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(myFile));
                writer.setBoxSize("art", new Rectangle(36, 54, 559, 788));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(JsonViewerActivity.this, "PDF Not Saved!", Toast.LENGTH_LONG).show();
                return;
            }

            document.open();
            document.addCreationDate();
            document.addTitle("");

            document.newPage();
            // Each newline-separated line becomes its own Paragraph, so the line breaks of the
            // formatted JSON are kept in the PDF.
            String[] lines = pdfstring.split("\n");
            for (String line : lines) {
                document.add(new Paragraph(line));
            }
            document.close();

            Toast.makeText(JsonViewerActivity.this, "PDF Saved Successfully!", Toast.LENGTH_LONG).show();

        } catch (DocumentException documentException) {
            documentException.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner ad is requested again on every resume, not only on the first start.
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
    protected void onDestroy() {
        super.onDestroy();

        // A task still loading is cancelled, so its onPostExecute never reads the disposed
        // dbService.
        if (JsonTask != null) {
            JsonTask.cancel(true);
        }
        if (dbService != null) {
            dbService.dispose();
            dbService = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // BackScreen cancels the loading task and finishes with the transition animation turned
        // off (0, 0).
        BackScreen();
    }

    private void BackScreen() {
        if (JsonTask != null) {
            JsonTask.cancel(true);
        }
        finish();
        overridePendingTransition(0, 0);
    }


}
