/*
 * Lists the device's JSON files in a two-column grid and lets the user search them by name, open
 * one, or rename or delete one from a popup menu. Each resume starts a FetchJsonDoc task. It
 * queries the media store on a background thread through getDocFromStorage, then on the main
 * thread stores the result in JsonFileList and filteredFiles and builds a new adapter. The search
 * box runs getFilter's Filter over JsonFileList, and publishResults swaps filteredFiles and the
 * adapter's list together, so click positions index the list on screen. Rename and delete clear
 * the search and rescan 100 ms after the operation is handed to the runner. When
 * AppConstants.isFromEditor is set, tapping a file returns its path as the activity result instead
 * of opening the viewer.
 */
package com.quaranor.jsonviewer.rp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.Utils.FileHolder;
import com.quaranor.jsonviewer.rp.Utils.filehandler.MimeTypes;
import com.quaranor.jsonviewer.rp.adapter.AllJsonAdapter;
import com.quaranor.jsonviewer.rp.appads.AdNetworkClass;
import com.quaranor.jsonviewer.rp.appads.MyInterstitialAdsManagerID;
import com.quaranor.jsonviewer.rp.storage.operation.DeleteOperation;
import com.quaranor.jsonviewer.rp.storage.operation.FileOperationRunnerInjector;
import com.quaranor.jsonviewer.rp.storage.operation.FileOpration.toast.ToastDisplayer;
import com.quaranor.jsonviewer.rp.storage.operation.RenameOperation;
import com.quaranor.jsonviewer.rp.storage.operation.argument.DeleteArguments;
import com.quaranor.jsonviewer.rp.storage.operation.argument.RenameArguments;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllJsonFilesActivity extends AppCompatActivity implements Filterable {
    EditText search_et;
    AllJsonAdapter alljsonAdapter;
    MyInterstitialAdsManagerID interstitialAdManager;
    RecyclerView rv_all_json;
    ImageView iv_back;
    TextView txt_empty_all_json;
    ProgressBar progress_bar;
    Animation push_animation;
    /**
     * Holds the last scan's result. It is null when getDocFromStorage failed before creating its
     * list.
     */
    ArrayList<FileHolder> JsonFileList = new ArrayList<FileHolder>();
    /**
     * The list on screen, which is either JsonFileList itself or a filtered copy; item, rename and
     * delete positions all index into it.
     */
    ArrayList<FileHolder> filteredFiles = new ArrayList<FileHolder>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_json_files);
        push_animation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        // Creates the interstitial manager that onBackPressed shows when it is not null; the ad's
        // success callback closes the screen through BackScreen.
        LoadInterstitialAd();
        iv_back = findViewById(R.id.img_back);
        txt_empty_all_json = findViewById(R.id.txt_empty_alljson);
        rv_all_json = findViewById(R.id.json_list_recycler);
        // The grid has two columns, and the fixed-size flag tells RecyclerView that changes to the
        // items do not resize the list view itself.
        rv_all_json.setHasFixedSize(true);
        rv_all_json.setLayoutManager(new GridLayoutManager(this, 2));

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                onBackPressed();
            }
        });

        search_et = findViewById(R.id.search_et);
        search_et.addTextChangedListener(new TextWatcher() {
            // A single Filter, created with the watcher, serves every keystroke.
            final Filter filter = getFilter();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke filters JsonFileList anew on the one Filter, which publishes in
                // the order typed; an empty query brings back the full list.
                filter.filter(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // FetchJsonDoc shows and hides this bar. It is looked up here because onResume, which
        // starts the task, runs after onCreate.
        progress_bar = findViewById(R.id.progress_bar);
    }

    /**
     * Queries every row of the external files collection, with no selection, on FetchJsonDoc's
     * background thread. It keeps the rows whose file name the app's MimeTypes maps to the MIME
     * type the platform gives for "json". Any exception is printed, and whatever was collected so
     * far is returned; the result is null only when the failure comes before the list is created.
     */
    @SuppressLint("Range")
    public ArrayList<FileHolder> getDocFromStorage(Context context) {
        ArrayList<FileHolder> _FileList = null;

        try {
            MimeTypes mimeTypes = ((FireBaseInitializeApp) context.getApplicationContext()).getMimeTypes();
            _FileList = new ArrayList<FileHolder>();

            ContentResolver contentResolver = context.getContentResolver();
            // The "external" volume name addresses the primary shared storage collection, which
            // holds both media and non-media files.
            Uri downloadUri = MediaStore.Files.getContentUri("external");

            // Only DATA is read below; its path is turned into a File for each row.
            String[] projection = {
                    MediaStore.Files.FileColumns.DATA,
                    MediaStore.Files.FileColumns.DISPLAY_NAME,
                    MediaStore.Files.FileColumns.SIZE,
                    MediaStore.Files.FileColumns.DATE_TAKEN,
                    MediaStore.Files.FileColumns._ID,
            };

            // The wanted extensions, here only json, are turned into platform MIME types, so rows
            // are matched by comparing MIME types rather than file endings.
            List<String> fileTypes = new ArrayList<String>();
            fileTypes.add("json");
            List<String> searchTypes = new ArrayList<String>();
            for (String fileType : fileTypes) {
                String searchType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileType);
                searchTypes.add(searchType);
            }

            Cursor downloadCursor = contentResolver.query(downloadUri, projection, null, null, null);
            if (downloadCursor != null) {
                int dataFieldColumn = downloadCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (downloadCursor.moveToNext()) {
                    File oldFile = new File(downloadCursor.getString(dataFieldColumn));
                    String name = oldFile.getName();
                    String mimeType = mimeTypes.getMimeType(name);
                    // idx is non-negative only when the file's MIME type equals one of the entries
                    // in searchTypes.
                    int idx = searchTypes.indexOf(mimeType);

                    // Skip log files
                    if (idx >= 0 && !oldFile.getParentFile().getName().equalsIgnoreCase("logs")) {
                        // Each match carries its icon, which getIconForFile chooses from the MIME
                        // type, or the folder icon for a directory.
                        _FileList.add(new FileHolder(oldFile, mimeType, AppConstants.getIconForFile(context, mimeType, oldFile)));
                    }
                }
                downloadCursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _FileList;
    }

    /**
     * Returns a new Filter on each call. It keeps holders whose name contains the query, ignoring
     * case, so the query "Con" keeps both "config.json" and "data_CON.json". performFiltering runs
     * on the Filter's worker thread, and publishResults runs on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // filteredFiles, which the click handlers read, changes only in publishResults.
                ArrayList<FileHolder> result;
                if (charString.isEmpty()) {
                    // An empty query returns JsonFileList itself, not a copy, so after the search
                    // is cleared filteredFiles and JsonFileList are the same object.
                    result = JsonFileList;
                } else {
                    ArrayList<FileHolder> filteredList = new ArrayList<>();
                    for (FileHolder doc : JsonFileList) {
                        if (doc.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(doc);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                if (filterResults != null) {
                    try {
                        // The unchecked cast holds because values is always one of the ArrayLists
                        // built in performFiltering.
                        filteredFiles = (ArrayList<FileHolder>) filterResults.values;
                        // No adapter exists while no scan has found a file.
                        if (filteredFiles != null && alljsonAdapter != null) {
                            // Every result, an empty one too, is handed to the adapter, so the
                            // grid shows what the search found.
                            alljsonAdapter.updateList(filteredFiles);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        };
    }

    /**
     * Shows an editable field holding the file name without its last extension, then renames the
     * file to the typed text plus that extension. For "Notes.v2.JSON" the field shows "Notes.v2",
     * and the typed name "New" saves as "New.json", because getExtension returns the extension in
     * lowercase.
     */
    public void ReNameDialog(File file) {
        final String filename = file.getAbsolutePath();
        final String editbaleFilename = filename.substring(filename.lastIndexOf('/') + 1, filename.lastIndexOf("."));
        final String extension = AppConstants.getExtension(filename);
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rename);

        final EditText editText = conform_dialog.findViewById(R.id.dialog_edt_txt_message);
        editText.setText(editbaleFilename);
        Button yes_btn = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button no_btn = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                String newFileName = editText.getText().toString();
                // An empty entry skips the rename and the rescan, but the dialog still closes.
                if (!newFileName.equals("")) {
                    tryRename(file, newFileName + extension);
                    // Clearing the search fires the watcher, which filters back to the full
                    // current list before the rescan replaces it.
                    search_et.setText("");
                    // The rescan is posted 100 ms later on the main looper; FetchJsonDoc then
                    // rebuilds the grid from a fresh query.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getDocFromStorage(AllJsonFilesActivity.this);
                            new FetchJsonDoc().execute();
                        }
                    }, 100);
                }
                conform_dialog.dismiss();
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Renames the file inside its own parent folder. If the target already exists, a "File Exist"
     * toast is shown and nothing runs. Otherwise a non-empty name goes to the operation runner
     * with a RenameOperation that reports through ToastDisplayer. Exceptions from either step are
     * swallowed, so the caller always goes on to its rescan.
     */
    public void tryRename(File file, String name) {
        try {

            File result = new File(file.getParent(), name);
            if (result.exists()) {
                Toast.makeText(AllJsonFilesActivity.this, "File Exist", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (name.length() > 0) {
                        FileOperationRunnerInjector.operationRunner(this)
                                .run(new RenameOperation(this, new ToastDisplayer(AllJsonFilesActivity.this)),
                                        RenameArguments.renameArguments(file, name));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * Asks for confirmation, then runs a DeleteOperation on the holder at pos, passing the
     * holder's parent folder as well. filelist is the list that was on screen when the menu was
     * used, and the holder is read from it only when Yes is pressed.
     */
    public void DeleteDialog(final int pos, final List<FileHolder> filelist) {

        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_delete);

        Button yes_btn = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        final Button no_btn = conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                FileOperationRunnerInjector.operationRunner(AllJsonFilesActivity.this).run(new DeleteOperation(AllJsonFilesActivity.this),
                        DeleteArguments.deleteArgs(filelist.get(pos).getFile().getParentFile(), filelist.get(pos)));
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The search is cleared and the rescan started together, 100 ms after the
                        // delete is handed to the runner.
                        search_et.setText("");
                        new FetchJsonDoc().execute();
                    }
                }, 100);
                conform_dialog.dismiss();
            }
        });
        no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(push_animation);
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Rescans on every resume, so files added or removed while another screen was open appear on
     * return; the banner is reloaded each time too.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new FetchJsonDoc().execute();
        AdMobConsent();
    }

    /**
     * Loads the JSON list on a background thread and rebuilds the grid on the main thread. Each
     * run makes a new adapter over the fresh list instead of updating the old one, so the grid
     * shows every file found until the search text next changes.
     */
    public class FetchJsonDoc extends AsyncTask<Void, Void, ArrayList<FileHolder>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress_bar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<FileHolder> doInBackground(Void... voids) {
            return getDocFromStorage(AllJsonFilesActivity.this);
        }

        @Override
        protected void onPostExecute(ArrayList<FileHolder> fileHolders) {
            super.onPostExecute(fileHolders);
            // Both fields point at the same list until a search publishes a different one.
            JsonFileList = fileHolders;
            filteredFiles = JsonFileList;
            progress_bar.setVisibility(View.GONE);
            // A null result from a failed scan and an empty result both hide the grid and show the
            // empty-state text.
            if (fileHolders != null) {
                if (fileHolders.size() > 0) {
                    rv_all_json.setVisibility(View.VISIBLE);
                    txt_empty_all_json.setVisibility(View.GONE);
                    alljsonAdapter = new AllJsonAdapter(AllJsonFilesActivity.this, filteredFiles, new AllJsonAdapter.OnToolsClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            view.startAnimation(push_animation);
                            // position indexes filteredFiles, which publishResults keeps equal to
                            // the adapter's list.
                            if (filteredFiles != null) {
                                if (filteredFiles.size() > 0) {
                                    String path = filteredFiles.get(position).getFile().getPath();
                                    // In editor mode the path is returned under the "SELECTEDJSON"
                                    // extra and this screen finishes. Otherwise the path is stored
                                    // in AppClass.SelectedJsonPath before JsonViewerActivity is
                                    // started.
                                    if (AppConstants.isFromEditor) {
                                        if (path != null) {
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("SELECTEDJSON", path);
                                            setResult(RESULT_OK, returnIntent);
                                            finish();
                                        }
                                    } else {
                                        AppClass.SelectedJsonPath = path;
                                        Intent intent = new Intent(AllJsonFilesActivity.this, JsonViewerActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFavClick(View view, int position) {
                            view.startAnimation(push_animation);

                        }

                        @Override
                        public void onMenuClick(View view, int position) {
                            view.startAnimation(push_animation);
                            // The switch below matches menu items by their titles, so these
                            // strings must stay equal to its case labels.
                            PopupMenu popup = new PopupMenu(AllJsonFilesActivity.this, view);
                            popup.getMenu().add("Rename");
                            popup.getMenu().add("Delete");
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    String title = (String) item.getTitle();
                                    switch (title) {
                                        case "Rename":
                                            if (filteredFiles != null) {
                                                if (filteredFiles.size() > 0) {
                                                    File mFile = filteredFiles.get(position).getFile();
                                                    ReNameDialog(mFile);
                                                }
                                            }
                                            break;
                                        case "Delete":
                                            if (filteredFiles != null) {
                                                if (filteredFiles.size() > 0) {
                                                    // Passes the list rather than the item, so
                                                    // DeleteDialog reads the holder when the user
                                                    // confirms.
                                                    DeleteDialog(position, filteredFiles);
                                                }
                                            }
                                            break;

                                    }
                                    return true;
                                }
                            });
                            popup.show();

                        }
                    });

                    rv_all_json.setAdapter(alljsonAdapter);
                } else {
                    rv_all_json.setVisibility(View.GONE);
                    txt_empty_all_json.setVisibility(View.VISIBLE);
                }
            } else {
                rv_all_json.setVisibility(View.GONE);
                txt_empty_all_json.setVisibility(View.VISIBLE);
            }
        }
    }

    private void AdMobConsent() {
        LoadBannerAd();
    }

    /**
     * Places the banner in the ad_layout view; onResume calls this through AdMobConsent on every
     * resume.
     */
    private void LoadBannerAd() {
        AdNetworkClass.ShowBannerAd(this, findViewById(R.id.ad_layout));
    }

    private void LoadInterstitialAd() {
        interstitialAdManager = new MyInterstitialAdsManagerID(AllJsonFilesActivity.this, EUGeneralHelper.ad_mob_interstitial_ad_id) {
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
     * Outside editor mode, shows the interstitial when a manager exists and otherwise closes
     * through BackScreen. In editor mode it closes directly. super.onBackPressed runs afterwards
     * on every path, and the transition animation is turned off.
     */
    public void onBackPressed() {
        if (!AppConstants.isFromEditor) {
            if (interstitialAdManager != null) {
                interstitialAdManager.ShowInterstitialAd(this);
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }

    /**
     * Sets the shared is_show_open_ad flag to true before finishing, with no transition animation.
     */
    private void BackScreen() {
        EUGeneralHelper.is_show_open_ad = true;
        finish();
        overridePendingTransition(0, 0);
    }
}
