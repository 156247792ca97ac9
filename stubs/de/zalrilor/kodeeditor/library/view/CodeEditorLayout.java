// Stand-in for the code editor library's view, which is not served here: a plain monospaced
// EditText that edits the text, with no highlighting and no minimap.
package de.zalrilor.kodeeditor.library.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Nests one EditText in a CodeEditorView; setText and getText both go through that same field, and
 * setShowMinimap ignores its argument.
 */
public class CodeEditorLayout extends FrameLayout {
    public final CodeEditorView codeEditorView;

    public CodeEditorLayout(Context context) {
        super(context);
        codeEditorView = new CodeEditorView(context);
        addView(codeEditorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShowMinimap(boolean show) {
    }

    public void setText(String text) {
        codeEditorView.codeEditText.setText(text);
    }

    public Editable getText() {
        return codeEditorView.codeEditText.getText();
    }

    public static class CodeEditorView extends FrameLayout {
        public final EditText codeEditText;

        public CodeEditorView(Context context) {
            super(context);
            codeEditText = new EditText(context);
            codeEditText.setTypeface(Typeface.MONOSPACE);
            codeEditText.setGravity(Gravity.TOP | Gravity.START);
            addView(codeEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
