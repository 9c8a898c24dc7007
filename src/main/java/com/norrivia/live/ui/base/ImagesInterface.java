package com.norrivia.live.ui.base;

import java.util.ArrayList;

/**
 * Host that supplies the course pictures.
 */
public interface ImagesInterface {
    ArrayList<String> getImageUrls();
}
