package com.peldenia.utils;

import com.norrivia.app.utils.LogManager;

/**
 * The app's log file, written by LogManager.
 */
public class FileLogger extends LogManager {
}
