/*
 * Maps between one flat picture position counting across all chapters and a (chapter, offset)
 * pair. Each CourseItem contributes as many positions as its URL list has entries. Null URL lists
 * count as zero pictures in both searches.
 */
package com.norrivia.live.ui.courseselect;

import android.support.annotation.NonNull;

import com.norrivia.live.entity.CourseItem;

import java.util.ArrayList;

public class CourseSelect {

    /**
     * Walks chapters, adding each chapter's picture count to a running total; e.g. counts 3, 2, 4
     * with position 4 give totals 3 then 5, so it returns chapter 1. Returns -1 when the position
     * is at or past the last picture.
     */
    public static int findChapterIndex(int position, @NonNull ArrayList<CourseItem> list) {
        int listSize = list.size();
        int totalPicCount = 0;
        for (int i = 0; i < listSize; ++i) {
            if (list.get(i).getUrl() != null) {
                totalPicCount += list.get(i).getUrl().size();
                if (position < totalPicCount) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Requires a valid chapterIndex whose URL list is non-null. With counts 3, 2, 4, position 4 in
     * chapter 1 has start 3 and end 5, giving offset 1; a position outside that range returns -1.
     */
    public static int getOffsetInChapter(int position, int chapterIndex, ArrayList<CourseItem> list) {
        int startPosition = getChapterStartPosition(chapterIndex, list);
        int endPosition = startPosition + list.get(chapterIndex).getUrl().size();
        if (position >= startPosition && position < endPosition) {
            return position - startPosition;
        }
        return -1;
    }

    /**
     * Sums picture counts of the chapters before chapterIndex, e.g. 5 for chapter 2 with counts 3,
     * 2, 4. An index past the end yields the total of all pictures.
     */
    public static int getChapterStartPosition(int chapterIndex, ArrayList<CourseItem> list) {
        int listSize = list.size();
        int startPosition = 0;
        for (int i = 0; i < listSize; ++i) {
            if (i == chapterIndex) {
                break;
            }
            if (list.get(i).getUrl() != null) {
                startPosition += list.get(i).getUrl().size();
            }
        }
        return startPosition;
    }

}
