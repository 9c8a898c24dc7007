/*
 * Combines the image, live and page-change interfaces into one type for the part B host.
 */
package com.norrivia.live.ui.part_b;

import com.norrivia.live.ui.base.ImagesInterface;
import com.norrivia.live.ui.base.LiveInterface;
import com.norrivia.live.ui.base.PageChangedObservable;

public interface PartBLiveInterface extends ImagesInterface, LiveInterface, PageChangedObservable {
}
