/*
 * Gson type for List<Video>, parsed by LiveRepository.getVideoList.
 */
package com.peldenia.chcmu.api;

import com.google.gson.reflect.TypeToken;
import com.norrivia.live.entity.Video;

import java.util.List;

final class VideoListType extends TypeToken<List<Video>> {
}
