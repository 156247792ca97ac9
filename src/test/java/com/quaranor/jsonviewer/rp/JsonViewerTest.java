/*
 * Opens JsonViewerActivity on a file written under Download and checks its tree, copy, share, PDF
 * export, favourite toggle and handling of text that is not JSON. open() sets
 * AppClass.SelectedJsonPath before building the activity, then points screen and tree at the
 * newest one, so calls after a second open() act on the new screen. pdfs() reads exported files
 * from the app's Documents folder, giving an empty array when that folder is absent.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.Utils.DBService;
import com.quaranor.jsonviewer.rp.json.JsonRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonViewerTest {
    /**
     * One string, an array of two and an object of one, so tree rows read [2] and {1}.
     */
    static final String JSON = "{\"name\":\"Ann\",\"tags\":[\"x\",\"y\"],\"address\":{\"city\":\"Oslo\"}}";
    File file;
    JsonViewerActivity screen;
    JsonRecyclerView tree;

    @Before
    public void setUp() throws Exception {
        Ui.host();
        file = Ui.write("Download/person.json", JSON);
    }

    ActivityController<JsonViewerActivity> open(File file) {
        // Read while the activity is created, so it must be set before buildActivity.
        AppClass.SelectedJsonPath = file.getPath();
        ActivityController<JsonViewerActivity> controller = Robolectric.buildActivity(JsonViewerActivity.class).setup();
        screen = controller.get();
        tree = screen.findViewById(R.id.rv_json);
        return controller;
    }

    static File[] pdfs() {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppClass.folder_name);
        File[] pdfs = folder.listFiles((dir, name) -> name.matches("pdf_\\d+\\.pdf"));
        return pdfs == null ? new File[0] : pdfs;
    }

    /**
     * Rows show leaves as "key": value, array items by index and containers with - or + and their
     * child count; the header button collapses all containers, then expands them again.
     */
    @Test
    public void treeExpandsAndCollapses() {
        open(file);
        List<String> all = Arrays.asList("\"name\": \"Ann\"", "- \"tags\": [2]", "0: \"x\"", "1: \"y\"",
                "- \"address\": {1}", "\"city\": \"Oslo\"");
        assertEquals(all, Ui.texts(tree, 0));
        screen.findViewById(R.id.img_expand_collps).performClick();
        assertEquals(Arrays.asList("\"name\": \"Ann\"", "+ \"tags\": [2]", "+ \"address\": {1}"), Ui.texts(tree, 0));
        screen.findViewById(R.id.img_expand_collps).performClick();
        assertEquals(all, Ui.texts(tree, 0));

        // Row 1 is tags, so clicking it folds x and y away, leaving four rows; row 0 is a leaf and
        // clicking it changes nothing.
        Ui.rows(tree).get(1).performClick();
        assertEquals(Arrays.asList("\"name\": \"Ann\"", "+ \"tags\": [2]", "- \"address\": {1}", "\"city\": \"Oslo\""), Ui.texts(tree, 0));
        Ui.rows(tree).get(0).performClick();
        assertEquals(4, Ui.rows(tree).size());
    }

    @Test
    public void copy() {
        open(file);
        screen.findViewById(R.id.rel_copy).performClick();
        // Idles the main looper so work the click posted has run before the clipboard is read.
        Ui.idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(JSON, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void share() {
        open(file);
        screen.findViewById(R.id.rel_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/json", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.quaranor.jsonviewer.rp.provider", uri.getAuthority());
        // The content Uri's path ends with the file's place under external storage.
        assertTrue(uri.getPath().endsWith("/Download/person.json"));
    }

    @Test
    public void exportToPdf() throws Exception {
        open(file);
        screen.findViewById(R.id.rel_createpdf).performClick();
        File[] pdfs = pdfs();
        assertEquals(1, pdfs.length);
        PdfReader reader = new PdfReader(pdfs[0].getPath());
        String text = PdfTextExtractor.getTextFromPage(reader, 1);
        reader.close();
        // The PDF holds the JSON reformatted with four-space indents, not the text as stored.
        assertEquals("{\n    \"name\": \"Ann\",\n    \"tags\": [\n        \"x\",\n        \"y\"\n    ],\n"
                + "    \"address\": {\n        \"city\": \"Oslo\"\n    }\n}", text);
    }

    /**
     * Destroys the screen while its load is held, then runs the load; the test passes if nothing
     * throws.
     */
    @Test
    public void closedWhileLoading() {
        List<Runnable> held = Ui.holdTasks();
        AppClass.SelectedJsonPath = file.getPath();
        Robolectric.buildActivity(JsonViewerActivity.class).setup().pause().stop().destroy();
        Ui.run(held);
    }

    @Test
    public void favourite() {
        ActivityController<JsonViewerActivity> first = open(file);
        ImageView heart = screen.findViewById(R.id.img_fav);
        // heart_ic marks a file that is not a favourite; a click stores its path under "Favorite"
        // and a second one removes it.
        assertEquals(R.drawable.heart_ic, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        DBService db = new DBService(screen);
        assertTrue(db.queryItem("Favorite", file.getPath()));
        // Closed before reopening, so the second screen reads the stored favourite from the
        // database.
        first.pause().stop().destroy();

        open(file);
        heart = screen.findViewById(R.id.img_fav);
        assertEquals(R.drawable.fav, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertFalse(db.queryItem("Favorite", file.getPath()));
        assertEquals(R.drawable.heart_ic, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void textThatIsNotJsonShowsNoTree() throws Exception {
        open(Ui.write("Download/words.json", "not json"));
        assertTrue(Ui.rows(tree).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.json_view_lbl_loading).getVisibility());

        open(Ui.write("Download/empty.json", ""));
        assertTrue(Ui.rows(tree).isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.json_view_lbl_loading).getVisibility());
        screen.findViewById(R.id.rel_copy).performClick();
        screen.findViewById(R.id.rel_createpdf).performClick();
        Ui.idle();
        assertNull(((ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        assertEquals(0, pdfs().length);
    }
}
