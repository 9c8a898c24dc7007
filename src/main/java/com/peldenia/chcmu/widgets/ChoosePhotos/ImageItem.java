/*
 * Describes one image by its full path, thumbnail path, display name and a mutable selection flag;
 * it is Serializable so a list of items can travel in an Intent extra.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import java.io.Serializable;

public class ImageItem implements Serializable {
  public String imagePath;
  public String thumbnailPath;
  public String displayName;
  public boolean isSelected = false;
}
