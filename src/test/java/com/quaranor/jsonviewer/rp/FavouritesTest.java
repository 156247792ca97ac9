/*
 * Robolectric tests of the favourites screen. Files are marked the way a user marks them, by
 * tapping the favourite button in the JSON viewer. The tests check the listed names and details,
 * case-insensitive search, opening a file, removal with confirmation, and the empty text when
 * nothing is marked.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.quaranor.jsonviewer.rp.Utils.AppClass;
import com.quaranor.jsonviewer.rp.Utils.DBService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    File first, second;
    FavoriteFilesActivity screen;
    EmptyRecycleView grid;

    @Before
    public void setUp() throws Exception {
        Ui.host();
        first = Ui.write("Download/first.json", "{}");
        second = Ui.write("Download/second.json", "[]");
    }

    /**
     * Builds a viewer for the file through the static path and taps its favourite button; the
     * tests then expect the path under the "Favorite" key in DBService.
     */
    static void markInViewer(File file) {
        AppClass.SelectedJsonPath = file.getPath();
        JsonViewerActivity viewer = Robolectric.buildActivity(JsonViewerActivity.class).setup().get();
        viewer.findViewById(R.id.img_fav).performClick();
    }

    void open() {
        screen = Robolectric.buildActivity(FavoriteFilesActivity.class).setup().get();
        grid = screen.findViewById(R.id.favppt_list_recycler);
    }

    @Test
    public void listSearchAndOpen() throws Exception {
        markInViewer(first);
        markInViewer(second);
        open();
        assertEquals(new TreeSet<>(Arrays.asList("first.json", "second.json")), new TreeSet<>(Ui.texts(grid, R.id.file_name)));
        for (String detail : Ui.texts(grid, R.id.file_update_date)) {
            // Both files hold two characters, {} and [], so each size reads 2.00 Bytes; the date
            // part is a day, a month word and a four-digit year.
            assertTrue(detail, detail.matches("\\d\\d \\w+ \\d{4}\\|2\\.00 Bytes"));
        }

        ((EditText) screen.findViewById(R.id.search_et)).setText("SEC");
        // Upper-case "SEC" must still match second.json, so the filter ignores case.
        Ui.await(() -> grid.getAdapter().getItemCount() == 1);
        assertEquals(List.of("second.json"), Ui.texts(grid, R.id.file_name));

        Ui.rows(grid).get(0).performClick();
        // Opening a favourite hands its path through the static field and starts the viewer.
        assertEquals(second.getPath(), AppClass.SelectedJsonPath);
        assertEquals(JsonViewerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unfavourite() {
        markInViewer(first);
        open();
        Ui.rows(grid).get(0).findViewById(R.id.img_remove).performClick();
        Ui.clickInDialog(R.id.dialog_conform_btn_no);
        // "No" keeps the favourite and its row.
        assertEquals(1, Ui.rows(grid).size());

        Ui.rows(grid).get(0).findViewById(R.id.img_remove).performClick();
        Ui.clickInDialog(R.id.dialog_conform_btn_yes);
        // "Yes" removes the database entry, and the emptied list gives way to the empty text.
        assertFalse(new DBService(screen).queryItem("Favorite", first.getPath()));
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty_fav).getVisibility());
    }

    @Test
    public void noFavouritesShowsTheEmptyText() {
        open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_empty_fav).getVisibility());
        // EmptyRecycleView hides itself while its adapter is empty, so the list is GONE rather
        // than merely blank.
        assertEquals(View.GONE, grid.getVisibility());
    }
}
