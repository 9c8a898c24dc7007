/*
 * Maps a path string to a File for the guidance upload chain.
 */
package com.norrivia.app.http;

import java.io.File;

import rx.functions.Func1;

final class GuidancePathToFile implements Func1<String, File> {
    @Override
    public File call(String path) {
        return new File(path);
    }
}
