/*
 * Plain holder for one album: its display name, its image count and its images.
 */
package com.peldenia.chcmu.widgets.ChoosePhotos;

import java.util.List;

public class ImageBucket {
  public int count = 0;
  public String bucketName;
  public List<ImageItem> images;
}
