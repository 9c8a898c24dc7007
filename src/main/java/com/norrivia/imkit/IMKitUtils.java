/*
 * Static helpers for the chat kit: they split a value on the "^^" separator and write a Bitmap to
 * a temporary PNG file.
 */
package com.norrivia.imkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.norrivia.app.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class IMKitUtils {

    /**
     * Appends "&" to the end of the given string.
     */
    public static String appendAmpersand(String str) {

        return String.format("%s&", str);
    }

    public static String[] splitByCaret(String s) {
        // Null or empty input yields one empty segment, so the part getters never index an empty
        // array.
        if (TextUtils.isEmpty(s))
            return new String[]{""};
        return s.split("\\^\\^");
    }

    public static String getFirstPart(String s) {
        return splitByCaret(s)[0];
    }

    public static String getLastPart(String s) {
        String[] p = splitByCaret(s);
        // Returns the second segment, not the final one: "a^^b^^c" gives "b", and "a" gives "a".
        return p.length > 1 ? p[1] : p[0];
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        File file = StorageUtil.createTempFile(context);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The path is returned even when writing throws, since exceptions are only printed.
        return file.getAbsolutePath();
    }
}
