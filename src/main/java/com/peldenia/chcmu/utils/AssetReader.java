/*
 * Reads a whole asset file into a string through one shared instance, which is created on the
 * first call.
 */
package com.peldenia.chcmu.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads text files from the app's assets.
 */
public class AssetReader {

    private static AssetReader instance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized AssetReader getInstance() {
        if (instance == null) {
            instance = new AssetReader();
        }
        return instance;
    }

    /**
     * The whole file as UTF-8 text, or "" when it cannot be read.
     */
    public String readAssetFile(String fileName, Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, so the whole file ends up in
            // memory.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Decodes only after all the bytes are collected, so a multi-byte character split
            // across two chunks still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The null check covers the case where open itself threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
