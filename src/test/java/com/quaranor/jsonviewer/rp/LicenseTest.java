/*
 * Opens the licences screen from the launcher's button and checks that the HTML loaded into its
 * WebView names each listed library and licence, using StartTest.startLauncher and
 * JsonEditorTest.follow.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    @Test
    public void startOpensTheLicences() throws Exception {
        Activity start = StartTest.startLauncher();
        start.findViewById(R.id.btn_licences).performClick();
        LicenseActivity licences = JsonEditorTest.follow(start, LicenseActivity.class);
        WebView page = licences.findViewById(R.id.license_web_view);
        // Robolectric records the last loadDataWithBaseURL call instead of rendering it; data is
        // the page's HTML.
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        for (String named : new String[]{"AndroidX", "iText 5", "LicensesDialog", "Apache License", "GNU General Public License",
                "Affero"}) {
            // The message carries the whole page, so a failure shows what was loaded.
            assertTrue(named + " in " + html, html.contains(named));
        }
    }
}
