/*
 * Drives the JSON editor screens under Robolectric as a user would: each test clicks a view, and
 * follow() then builds whichever activity that click started, from the intent that was recorded,
 * so control passes editor to picker, creator or list as on a device. Saved output is checked on
 * disk in folder, which made() lists by file-name pattern. setUp runs Ui.host() and registers the
 * media index before building the editor, so storage, shared-file roots and AsyncTasks behave as
 * on a device. Tests that call Ui.holdTasks() later release the held background work with
 * Ui.run(), to mimic a slow device.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.quaranor.jsonviewer.rp.Utils.AppClass;

import de.zalrilor.kodeeditor.library.view.CodeEditorLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonEditorTest {
    /**
     * Documents/<AppClass.folder_name> on external storage, where the creator writes what it
     * saves; a picked file lives elsewhere, so it and its saved copy can be told apart.
     */
    File folder;
    JsonEditorActivity editor;

    @Before
    public void setUp() throws Exception {
        Ui.host();
        // Answers queries on the MediaStore authority with the files the tests write under
        // external storage.
        Ui.MediaIndex.register();
        // Resolved after Ui.host(), which makes public folders lie under external storage, so this
        // path is the one the app writes to.
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + File.separator + AppClass.folder_name);
        // setup() takes the activity through create, start and resume, so its views are ready to
        // click.
        editor = Robolectric.buildActivity(JsonEditorActivity.class).setup().get();
    }

    /** Starts the screen that the activity started last, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so a second follow from the same
        // activity gets the start after it; with none left it gives null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Checks the started class before building, so a wrong screen fails with both class names
        // rather than a cast error.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The recorded intent is passed on, so the started screen sees the extras the app put in
        // it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Relies on the CodeEditorLayout being child 0 of rel_codeEditorView; if nothing is there yet,
     * getChildAt(0) gives null and the field access throws.
     */
    static EditText text(JsonCreatorActivity creator) {
        RelativeLayout holder = creator.findViewById(R.id.rel_codeEditorView);
        return ((CodeEditorLayout) holder.getChildAt(0)).codeEditorView.codeEditText;
    }

    String[] made(String pattern) {
        // File.list gives null when the folder is absent, as before anything is saved, hence the
        // empty array; the pattern must match the whole name, so "json_\\d+\\.json" takes
        // json_17.json but not json_17.json.bak.
        String[] names = folder.list((dir, name) -> name.matches(pattern));
        return names == null ? new String[0] : names;
    }

    /**
     * Saving a picked file writes a copy into folder under the same name and leaves the original
     * in Download at {"k":1}.
     */
    @Test
    public void pickEditAndSave() throws Exception {
        File picked = Ui.write("Download/pick.json", "{\"k\":1}");
        editor.findViewById(R.id.select_files).performClick();
        // The request is only peeked, not consumed, because follow() consumes it next and
        // receiveResult needs this same intent to match the request.
        Intent pickerIntent = shadowOf(editor).peekNextStartedActivityForResult().intent;
        AllJsonFilesActivity picker = follow(editor, AllJsonFilesActivity.class);
        Ui.rows(picker.findViewById(R.id.json_list_recycler)).get(0).performClick();
        // Hands the picker's result back to the editor as the system would on finish; the editor
        // then starts the creator that the next step follows.
        shadowOf(editor).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        JsonCreatorActivity creator = follow(editor, JsonCreatorActivity.class);
        assertEquals("{\"k\":1}", text(creator).getText().toString());
        text(creator).setText("{\"k\":2}");
        creator.findViewById(R.id.create_json_layout).performClick();
        assertEquals("json file save successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"k\":2}", new String(Files.readAllBytes(new File(folder, picked.getName()).toPath())));
        assertEquals("{\"k\":1}", new String(Files.readAllBytes(picked.toPath())));
    }

    /**
     * A new creator holds the placeholder "Type Here for write file", which is not JSON, so both
     * the JSON and the PDF save only toast and write nothing.
     */
    @Test
    public void invalidJsonIsNotSaved() {
        editor.findViewById(R.id.create_new).performClick();
        JsonCreatorActivity creator = follow(editor, JsonCreatorActivity.class);
        creator.findViewById(R.id.create_json_layout).performClick();
        assertEquals("Invalid Json formate", ShadowToast.getTextOfLatestToast());
        creator.findViewById(R.id.create_pdf_layout).performClick();
        assertEquals("Invalid Json formate", ShadowToast.getTextOfLatestToast());
        assertEquals(0, made(".*").length);
    }

    @Test
    public void createNewAndSave() throws Exception {
        editor.findViewById(R.id.create_new).performClick();
        JsonCreatorActivity creator = follow(editor, JsonCreatorActivity.class);
        assertEquals("Type Here for write file", text(creator).getText().toString());
        text(creator).setText("[1, 2]");
        creator.findViewById(R.id.create_json_layout).performClick();
        // One save gives exactly one file named json_ plus digits, whose bytes are the editor text
        // unchanged.
        String[] saved = made("json_\\d+\\.json");
        assertEquals(1, saved.length);
        assertEquals("[1, 2]", new String(Files.readAllBytes(new File(folder, saved[0]).toPath())));
    }

    /**
     * Both saves are clicked while the editor's background load is held back; after it runs, the
     * placeholder is intact and no file exists, so early clicks must not save.
     */
    @Test
    public void saveBeforeTheEditorHasLoaded() {
        List<Runnable> held = Ui.holdTasks();
        editor.findViewById(R.id.create_new).performClick();
        JsonCreatorActivity creator = follow(editor, JsonCreatorActivity.class);
        creator.findViewById(R.id.create_json_layout).performClick();
        creator.findViewById(R.id.create_pdf_layout).performClick();
        Ui.run(held);
        assertEquals("Type Here for write file", text(creator).getText().toString());
        assertEquals(0, made(".*").length);
    }

    @Test
    public void saveAsPdf() throws Exception {
        editor.findViewById(R.id.create_new).performClick();
        JsonCreatorActivity creator = follow(editor, JsonCreatorActivity.class);
        text(creator).setText("{\n\"a\": true\n}");
        creator.findViewById(R.id.create_pdf_layout).performClick();
        String[] saved = made("pdf_\\d+\\.pdf");
        assertEquals(1, saved.length);
        PdfReader reader = new PdfReader(new File(folder, saved[0]).getPath());
        // Page 1's text keeps the editor's line breaks, so each line of JSON becomes one line of
        // the PDF.
        assertEquals("{\n\"a\": true\n}", PdfTextExtractor.getTextFromPage(reader, 1));
        reader.close();
    }

    @Test
    public void createdFilesListOpensAndShares() throws Exception {
        editor.findViewById(R.id.edit_files).performClick();
        CreatedJsonListActivity empty = follow(editor, CreatedJsonListActivity.class);
        // The folder is still empty here, so the list shows its empty label.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_empty_list).getVisibility());

        File made = Ui.write("Documents/" + AppClass.folder_name + "/made.json", "{}");
        editor.findViewById(R.id.edit_files).performClick();
        CreatedJsonListActivity list = follow(editor, CreatedJsonListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_converted_json_filelist);
        assertEquals(List.of("made.json"), Ui.texts(rows, R.id.json_label_text));
        // "{}" is 2 bytes, shown with two decimals after a date of two, two and four digits.
        assertTrue(Ui.texts(rows, R.id.json_label_detail).get(0).matches("\\d\\d-\\d\\d-\\d{4} , 2\\.00 Bytes"));

        Ui.rows(rows).get(0).findViewById(R.id.img_share).performClick();
        // The share starts a chooser; the ACTION_SEND it wraps carries a content Uri from the
        // app's file provider.
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.quaranor.jsonviewer.rp.provider", uri.getAuthority());

        Ui.rows(rows).get(0).performClick();
        JsonCreatorActivity creator = follow(list, JsonCreatorActivity.class);
        assertEquals("{}", text(creator).getText().toString());
        // Opening a row for editing keeps the new screen running and leaves the file on disk.
        assertFalse(creator.isFinishing());
        assertTrue(made.exists());
    }

    @Test
    public void createdListResumedTwiceQuickly() throws Exception {
        Ui.write("Documents/" + AppClass.folder_name + "/made.json", "{}");
        List<Runnable> held = Ui.holdTasks();
        // Pausing and resuming while loads are held queues more than one load; once all run,
        // made.json must appear once, not once per load.
        ActivityController<CreatedJsonListActivity> list = Robolectric.buildActivity(CreatedJsonListActivity.class).setup();
        list.pause().resume();
        Ui.run(held);
        assertEquals(List.of("made.json"), Ui.texts(list.get().findViewById(R.id.rv_converted_json_filelist), R.id.json_label_text));
    }
}
