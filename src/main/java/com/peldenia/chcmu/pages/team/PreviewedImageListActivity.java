package com.peldenia.chcmu.pages.team;

import com.peldenia.chcmu.widgets.image.ImagePagerActivity;

/**
 * Full-screen pager over an answer's photos, opened at the tapped one. The pager reads the photo
 * list from "images" and the index from "position"; local and remote paths load alike.
 */
public class PreviewedImageListActivity extends ImagePagerActivity {
    public static final String EXTRA_BIGPICS = "images";
    public static final String EXTRA_BIGPIC_INDEX = "position";
    public static final String EXTRA_IS_LOCAL = "is_local";
}
