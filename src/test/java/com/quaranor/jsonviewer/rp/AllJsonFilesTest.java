/*
 * Robolectric tests of the JSON file browser. The setup writes a.json, Download/b.json,
 * logs/c.json and notes.txt, and the tests expect only a.json and b.json to be listed. They cover
 * the detail format, search filtering, opening a file in the viewer, picking a file for the
 * editor, and renaming and deleting through each row's popup menu and its confirmation dialog.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.Utils.AppClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AllJsonFilesTest {
    File a, b;
    AllJsonFilesActivity screen;
    RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        Ui.host();
        Ui.MediaIndex.register();
        a = Ui.write("a.json", "{\"a\":1}");
        b = Ui.write("Download/b.json", "[1,2]");
        Ui.write("logs/c.json", "{}");
        Ui.write("notes.txt", "text");
        // isFromEditor is static and outlives a single test, so it is reset here; pickForTheEditor
        // turns it on before opening.
        AppConstants.isFromEditor = false;
    }

    void open() {
        // setup drives the activity through create, start and resume, so the list exists before
        // any assertion reads it.
        screen = Robolectric.buildActivity(AllJsonFilesActivity.class).setup().get();
        grid = screen.findViewById(R.id.json_list_recycler);
    }

    TreeSet<String> names() {
        // A TreeSet sorts the names and drops duplicates, so comparisons do not depend on row
        // order.
        return new TreeSet<>(Ui.texts(grid, R.id.file_name));
    }

    View row(String name) {
        for (View row : Ui.rows(grid)) {
            if (((TextView) row.findViewById(R.id.file_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Throwing instead of returning null makes a missing row fail with its name in the
        // message.
        throw new AssertionError(name + " not shown");
    }

    void search(String text, int shown) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.search_et)).setText(text);
        // The filter need not apply at once, so this waits until the adapter count matches the
        // expected number.
        Ui.await(() -> grid.getAdapter().getItemCount() == shown);
    }

    void menu(String name, String item) {
        row(name).findViewById(R.id.img_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem menuItem = popup.getMenu().getItem(i);
            if (menuItem.getTitle().equals(item)) {
                // Items are matched by title and clicked through the listener the popup's shadow
                // recorded.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
            }
        }
        Ui.idle();
    }

    void reloaded() {
        // Advances the main looper by 200 ms, so work posted with a delay up to that long runs
        // before the list is read again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void browseSearchAndOpen() throws Exception {
        open();
        assertEquals(new TreeSet<>(Arrays.asList("a.json", "b.json")), names());
        for (String detail : Ui.texts(grid, R.id.file_update_date)) {
            // Each detail is date, time, a pipe, then the size. The files are tiny, so a.json,
            // which holds 7 bytes, reads 7.00 Bytes.
            assertTrue(detail, detail.matches("\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d:\\d\\d\\|\\d+\\.00 Bytes"));
        }
        // Only b.json contains "b" in its name, so exactly one row should remain.
        search("b", 1);
        assertEquals(new TreeSet<>(List.of("b.json")), names());
        search("zzz", 0);
        assertTrue(names().isEmpty());
        // Clearing the search brings both files back.
        search("", 2);
        assertEquals(2, names().size());

        row("b.json").performClick();
        // The click hands the path over through the static field, not through the intent.
        assertEquals(b.getPath(), AppClass.SelectedJsonPath);
        assertEquals(JsonViewerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWhenNoFileIsFound() throws Exception {
        // With both listable files gone the list starts empty, and a search that finds nothing
        // must still show the empty text.
        a.delete();
        b.delete();
        open();
        ((EditText) screen.findViewById(R.id.search_et)).setText("a");
        // Waits until the activity has swapped in a separate filtered list, compared by identity,
        // before checking the empty text.
        Ui.await(() -> screen.filteredFiles != screen.JsonFileList);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty_alljson).getVisibility());
    }

    @Test
    public void pickForTheEditor() {
        AppConstants.isFromEditor = true;
        open();
        View row = row("a.json");
        // In pick mode the rows hide the menu and favourite icons, and a tap returns the path
        // instead of opening the viewer.
        assertEquals(View.GONE, row.findViewById(R.id.img_menu).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_fav).getVisibility());
        row.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The chosen path comes back in the SELECTEDJSON extra along with RESULT_OK.
        assertEquals(a.getPath(), result.getStringExtra("SELECTEDJSON"));
    }

    void rename(String name, String newName) {
        menu(name, "Rename");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edt_txt_message)).setText(newName);
        Ui.clickInDialog(R.id.dialog_conform_btn_yes);
        reloaded();
    }

    @Test
    public void rename() {
        open();
        rename("a.json", "renamed");
        assertFalse(a.exists());
        // "renamed" becomes renamed.json beside the original, and the list shows it in place of
        // a.json.
        assertTrue(new File(a.getParent(), "renamed.json").exists());
        assertEquals(new TreeSet<>(Arrays.asList("b.json", "renamed.json")), names());
    }

    @Test
    public void renameErrors() throws Exception {
        Ui.write("Download/taken.json", "{}");
        open();
        rename("b.json", "taken");
        // A name already used in the same folder is refused with a toast, and the file stays as it
        // was.
        assertEquals("File Exist", ShadowToast.getTextOfLatestToast());
        assertTrue(b.exists());

        rename("b.json", "");
        // An empty name closes the dialog and changes nothing; all three files stay listed,
        // including taken.json written by this test.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(b.exists());
        assertEquals(new TreeSet<>(Arrays.asList("a.json", "b.json", "taken.json")), names());
    }

    @Test
    public void delete() {
        open();
        menu("a.json", "Delete");
        // The "no" button keeps the file; only the "yes" button deletes it.
        Ui.clickInDialog(R.id.dialog_conform_btn_no);
        assertTrue(a.exists());

        menu("a.json", "Delete");
        Ui.clickInDialog(R.id.dialog_conform_btn_yes);
        reloaded();
        assertFalse(a.exists());
        assertEquals(new TreeSet<>(List.of("b.json")), names());
    }
}
