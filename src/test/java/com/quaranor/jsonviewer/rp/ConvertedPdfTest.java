/*
 * Robolectric tests of the converted-PDF list and its preview. The setup writes two JSON files,
 * opens each in the viewer, taps its create-PDF control and collects the new PDFs, so that two
 * exports are known. The tests check the listed names and details, opening a row in the preview,
 * and deleting from the preview, with the list rebuilt on resume.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaranor.jsonviewer.rp.Utils.AppClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ConvertedPdfTest {
    List<File> exported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Ui.host();
        for (String name : new String[]{"one", "two"}) {
            // Setting the static path before the viewer is built gives each pass its own JSON
            // file; the check below expects one new PDF per pass.
            AppClass.SelectedJsonPath = Ui.write("Download/" + name + ".json", "{\"" + name + "\":1}").getPath();
            JsonViewerActivity viewer = Robolectric.buildActivity(JsonViewerActivity.class).setup().get();
            viewer.findViewById(R.id.rel_createpdf).performClick();
            File[] all = JsonViewerTest.pdfs();
            for (File pdf : all) {
                // PDFs already seen are skipped, so the second pass records only its own export.
                if (!exported.contains(pdf)) {
                    exported.add(pdf);
                }
            }
        }
        assertEquals(2, exported.size());
    }

    static RecyclerView list(ActivityController<ConvertedPDFListActivity> screen) {
        return screen.get().findViewById(R.id.rv_converted_filelist);
    }

    PDFPreviewActivity preview(ActivityController<ConvertedPDFListActivity> screen, int row) {
        Ui.rows(list(screen)).get(row).performClick();
        return JsonEditorTest.follow(screen.get(), PDFPreviewActivity.class);
    }

    @Test
    public void listAndOpen() {
        ActivityController<ConvertedPDFListActivity> screen = Robolectric.buildActivity(ConvertedPDFListActivity.class).setup();
        TreeSet<String> names = new TreeSet<>();
        for (File pdf : exported) {
            names.add(pdf.getName());
        }
        // The names are compared as sets because the test does not fix the list order.
        assertEquals(names, new TreeSet<>(Ui.texts(list(screen), R.id.json_label_text)));
        for (String detail : Ui.texts(list(screen), R.id.json_label_detail)) {
            // Matches PDFListAdapter's format: month-day-year, a spaced comma, then the size to
            // two decimals in Bytes or KB.
            assertTrue(detail, detail.matches("\\d\\d-\\d\\d-\\d{4} , \\d+\\.\\d\\d (Bytes|KB)"));
        }

        // Row 1's name is read before the tap so that the preview can be checked against it.
        String shown = Ui.texts(list(screen), R.id.json_label_text).get(1);
        PDFPreviewActivity preview = preview(screen, 1);
        // The tapped path goes through AppClass.SelectedPdfPath, so its file name must match the
        // row's text.
        assertEquals(shown, new File(AppClass.SelectedPdfPath).getName());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pdfview).getVisibility());
        // Once loaded, the PDF view is visible and the loader is hidden.
        assertEquals(View.GONE, preview.findViewById(R.id.loader_layout).getVisibility());
    }

    @Test
    public void deleteFromThePreview() {
        ActivityController<ConvertedPDFListActivity> screen = Robolectric.buildActivity(ConvertedPDFListActivity.class).setup();
        PDFPreviewActivity preview = preview(screen, 0);
        File shown = new File(AppClass.SelectedPdfPath);
        preview.findViewById(R.id.img_delete).performClick();
        Ui.clickInDialog(R.id.dialog_conform_btn_no);
        // "No" must leave the file in place and keep the preview open.
        assertTrue(shown.exists());
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.img_delete).performClick();
        Ui.clickInDialog(R.id.dialog_conform_btn_yes);
        assertFalse(shown.exists());
        assertTrue(preview.isFinishing());

        // Pausing and resuming the list screen makes it read the folder again, leaving one row.
        screen.pause().resume();
        assertEquals(1, Ui.rows(list(screen)).size());
        assertFalse(Ui.texts(list(screen), R.id.json_label_text).contains(shown.getName()));

        // The remaining PDFs are deleted outside the app, then a resume checks that an empty
        // folder shows the empty text.
        for (File pdf : exported) {
            pdf.delete();
        }
        screen.pause().resume();
        Ui.idle();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.txt_empty_list).getVisibility());
    }
}
