package de.zalrilor.kodeeditor.library;

public final class R {
    private R() {}

    public static final class attr {
        public static final int alignment = 2130903089;
        public static final int allowFlingInOverscroll = 2130903090;
        public static final int animationDuration = 2130903097;
        public static final int flingEnabled = 2130903484;
        public static final int hasClickableChildren = 2130903535;
        public static final int horizontalPanEnabled = 2130903554;
        public static final int ke_divider_color = 2130903615;
        public static final int ke_divider_enabled = 2130903616;
        public static final int ke_editor_backgroundColor = 2130903617;
        public static final int ke_editor_followCursor = 2130903618;
        public static final int ke_editor_maxZoom = 2130903619;
        public static final int ke_lineNumbers_backgroundColor = 2130903620;
        public static final int ke_lineNumbers_textColor = 2130903621;
        public static final int ke_minimap_borderColor = 2130903622;
        public static final int ke_minimap_enabled = 2130903623;
        public static final int ke_minimap_indicatorColor = 2130903624;
        public static final int ke_minimap_maxDimension = 2130903625;
        public static final int maxZoom = 2130903804;
        public static final int maxZoomType = 2130903805;
        public static final int minZoom = 2130903815;
        public static final int minZoomType = 2130903816;
        public static final int oneFingerScrollEnabled = 2130903871;
        public static final int overPinchable = 2130903872;
        public static final int overScrollHorizontal = 2130903873;
        public static final int overScrollVertical = 2130903874;
        public static final int scrollEnabled = 2130903965;
        public static final int threeFingersScrollEnabled = 2130904194;
        public static final int transformation = 2130904248;
        public static final int transformationGravity = 2130904249;
        public static final int twoFingersScrollEnabled = 2130904259;
        public static final int verticalPanEnabled = 2130904266;
        public static final int zoomEnabled = 2130904298;

        private attr() {}
    }

    public static final class dimen {
        public static final int cev_editor_text_margin = 2131100505;
        public static final int cev_editor_text_size = 2131100506;
        public static final int cev_linenumber_width = 2131100507;

        private dimen() {}
    }

    public static final class id {
        public static final int cel_codeEditorView = 2131296409;
        public static final int cel_divider = 2131296410;
        public static final int cel_linenumbers_textview = 2131296411;
        public static final int cel_linenumbers_zoomLayout = 2131296412;
        public static final int cel_minimap = 2131296413;
        public static final int cel_minimap_container = 2131296414;
        public static final int cel_minimap_indicator = 2131296415;
        public static final int centerCrop = 2131296417;
        public static final int centerInside = 2131296418;
        public static final int cev_editor_codeEditText = 2131296421;
        public static final int cev_editor_codeTextView = 2131296422;
        public static final int cev_editor_contentLayout = 2131296423;
        public static final int none = 2131296734;
        public static final int realZoom = 2131296778;
        public static final int zoom = 2131296982;

        private id() {}
    }

    public static final class layout {
        public static final int layout_code_editor__main_layout = 2131492945;
        public static final int view_code_editor__divider = 2131493041;
        public static final int view_code_editor__inner_layout = 2131493042;
        public static final int view_code_editor__linenumbers = 2131493043;
        public static final int view_code_editor__minimap = 2131493044;

        private layout() {}
    }

    public static final class string {
        public static final int define_kodeeditor = 2131755073;
        public static final int define_kodehighlighter = 2131755074;
        public static final int library_kodeeditor_author = 2131755102;
        public static final int library_kodeeditor_authorWebsite = 2131755103;
        public static final int library_kodeeditor_classPath = 2131755104;
        public static final int library_kodeeditor_isOpenSource = 2131755105;
        public static final int library_kodeeditor_libraryDescription = 2131755106;
        public static final int library_kodeeditor_libraryName = 2131755107;
        public static final int library_kodeeditor_libraryVersion = 2131755108;
        public static final int library_kodeeditor_libraryWebsite = 2131755109;
        public static final int library_kodeeditor_licenseId = 2131755110;
        public static final int library_kodeeditor_repositoryLink = 2131755111;
        public static final int library_kodehighlighter_author = 2131755112;
        public static final int library_kodehighlighter_authorWebsite = 2131755113;
        public static final int library_kodehighlighter_classPath = 2131755114;
        public static final int library_kodehighlighter_isOpenSource = 2131755115;
        public static final int library_kodehighlighter_libraryDescription = 2131755116;
        public static final int library_kodehighlighter_libraryName = 2131755117;
        public static final int library_kodehighlighter_libraryVersion = 2131755118;
        public static final int library_kodehighlighter_libraryWebsite = 2131755119;
        public static final int library_kodehighlighter_licenseId = 2131755120;
        public static final int library_kodehighlighter_repositoryLink = 2131755121;

        private string() {}
    }

    public static final class styleable {
        public static final int CodeEditorLayout_ke_divider_color = 0;
        public static final int CodeEditorLayout_ke_divider_enabled = 1;
        public static final int CodeEditorLayout_ke_editor_backgroundColor = 2;
        public static final int CodeEditorLayout_ke_editor_followCursor = 3;
        public static final int CodeEditorLayout_ke_editor_maxZoom = 4;
        public static final int CodeEditorLayout_ke_lineNumbers_backgroundColor = 5;
        public static final int CodeEditorLayout_ke_lineNumbers_textColor = 6;
        public static final int CodeEditorLayout_ke_minimap_borderColor = 7;
        public static final int CodeEditorLayout_ke_minimap_enabled = 8;
        public static final int CodeEditorLayout_ke_minimap_indicatorColor = 9;
        public static final int CodeEditorLayout_ke_minimap_maxDimension = 10;
        public static final int CodeEditorView_ke_editor_backgroundColor = 0;
        public static final int CodeEditorView_ke_editor_maxZoom = 1;
        public static final int[] CodeEditorLayout = {2130903615, 2130903616, 2130903617, 2130903618, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625};
        public static final int[] CodeEditorView = {2130903617, 2130903619};
        public static final int ZoomEngine_alignment = 0;
        public static final int ZoomEngine_allowFlingInOverscroll = 1;
        public static final int ZoomEngine_animationDuration = 2;
        public static final int ZoomEngine_flingEnabled = 3;
        public static final int ZoomEngine_hasClickableChildren = 4;
        public static final int ZoomEngine_horizontalPanEnabled = 5;
        public static final int ZoomEngine_maxZoom = 6;
        public static final int ZoomEngine_maxZoomType = 7;
        public static final int ZoomEngine_minZoom = 8;
        public static final int ZoomEngine_minZoomType = 9;
        public static final int ZoomEngine_oneFingerScrollEnabled = 10;
        public static final int ZoomEngine_overPinchable = 11;
        public static final int ZoomEngine_overScrollHorizontal = 12;
        public static final int ZoomEngine_overScrollVertical = 13;
        public static final int ZoomEngine_scrollEnabled = 14;
        public static final int ZoomEngine_threeFingersScrollEnabled = 15;
        public static final int ZoomEngine_transformation = 16;
        public static final int ZoomEngine_transformationGravity = 17;
        public static final int ZoomEngine_twoFingersScrollEnabled = 18;
        public static final int ZoomEngine_verticalPanEnabled = 19;
        public static final int ZoomEngine_zoomEnabled = 20;
        public static final int[] ZoomEngine = {2130903089, 2130903090, 2130903097, 2130903484, 2130903535, 2130903554, 2130903804, 2130903805, 2130903815, 2130903816, 2130903871, 2130903872, 2130903873, 2130903874, 2130903965, 2130904194, 2130904248, 2130904249, 2130904259, 2130904266, 2130904298};

        private styleable() {}
    }
}
