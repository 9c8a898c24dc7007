package com.norrivia.live.ui.base;

import java.util.Observer;

/**
 * Host that hears the page changes a fragment makes.
 */
public interface PageChangedObserver {
    Observer getPageChangedObserver();
}
