/*
 * Stores a string in a file in the app's private internal storage and reads it back. save
 * overwrites any earlier content, and both methods print and swallow exceptions instead of
 * reporting them.
 */
package com.norrivia.app.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileCacheUtils {

    public static void save(Context context, String fileName, String json) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The bytes use the platform default charset, which the reader in get also uses.
            fos.write(json.getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String get(Context context, String fileName) {
        StringBuffer sb = new StringBuffer();
        try {
            File file = new File(context.getFilesDir(), fileName);
            if (!file.exists()) {
                return "";
            }

            try (FileInputStream fis = context.openFileInput(fileName);
                 // 将读出来的流转换为字符串写到内存中，首先建立一个Buffer字符流读取器
                 BufferedReader in = new BufferedReader(new InputStreamReader(fis))) {
                // Lines are appended without separators, so newlines in the saved text are lost on
                // reading.
                String line = "";
                while ((line = in.readLine()) != null) sb.append(line);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After a read error the result is whatever was read before it, possibly "".
        return sb.toString();
    }


}
