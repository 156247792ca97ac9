package com.quaranor.jsonviewer.rp.Utils;

/**
 * Process-wide values handed between screens.
 */
public class AppClass {
    /** The JSON file the viewer opens. */
    public static String SelectedJsonPath = "";
    /** The PDF the preview opens. */
    public static String SelectedPdfPath;
    /** The app's folder under Documents, where JSON and PDF files are saved. */
    public static String folder_name = "JsonViewer";
}
