/*
 * startLauncher finds the one activity that answers MAIN/LAUNCHER and builds it; buttons() gathers
 * Buttons depth-first, so their order follows the layout; start() checks the labels and that each
 * button, in that order, opens its screen.
 */
package com.quaranor.jsonviewer.rp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start in its host: the launcher activity, found through the manifest's MAIN/LAUNCHER
 * filter, is started and the words on its buttons are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static Activity startLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity must answer the launcher intent.
        assertEquals(1, found.size());
        // The class name from the manifest is loaded by reflection, so renaming the launcher needs
        // no change here.
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    static List<Button> buttons(View view, List<Button> into) {
        if (view instanceof Button) {
            into.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void start() throws Exception {
        Activity start = startLauncher();
        List<Button> buttons = buttons(start.getWindow().getDecorView(), new ArrayList<>());
        List<String> words = new ArrayList<>();
        for (Button button : buttons) {
            words.add(button.getText().toString());
        }
        System.out.println("Start screen buttons: " + String.join(" | ", words));
        assertEquals(Arrays.asList("All JSON files", "JSON editor", "Favourites", "Converted PDFs", "Licences"), words);

        List<Class<?>> opens = Arrays.asList(AllJsonFilesActivity.class, JsonEditorActivity.class,
                FavoriteFilesActivity.class, ConvertedPDFListActivity.class, LicenseActivity.class);
        // Set before the clicks and checked false after, so opening these screens must clear it.
        AppConstants.isFromEditor = true;
        // Button i is paired with opens[i], relying on the label order checked above.
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).performClick();
            Intent next = shadowOf(start).getNextStartedActivity();
            assertEquals(opens.get(i).getName(), next.getComponent().getClassName());
            // Each screen the start opens starts in its host too.
            Robolectric.buildActivity(opens.get(i).asSubclass(Activity.class), next).setup();
        }
        assertEquals(false, AppConstants.isFromEditor);
    }
}
