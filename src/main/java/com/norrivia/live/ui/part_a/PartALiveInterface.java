package com.norrivia.live.ui.part_a;

import com.norrivia.live.ui.base.LiveInterface;

/**
 * Host of the part A (video) play and push fragments.
 */
public interface PartALiveInterface extends LiveInterface {
}
