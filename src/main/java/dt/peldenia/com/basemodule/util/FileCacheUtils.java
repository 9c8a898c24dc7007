/*
 * Stores and loads a string as a whole file in the app's private files directory. save replaces
 * the file with the content's bytes, and get reads it back. Failures on both sides are only
 * printed, so get returns "" or partial text instead of throwing.
 */
package dt.peldenia.com.basemodule.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileCacheUtils {

    public static void save(Context context,String filename,String content){
        try {
            FileOutputStream outputStream;
            // MODE_PRIVATE replaces any existing content rather than appending, and the bytes use
            // the platform default charset.
            outputStream = context.openFileOutput(filename, context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String get(Context context,String filename){
        StringBuffer sb=new StringBuffer();
        try {
            File file = new File(context.getFilesDir(), filename);
            if(!file.exists()){ //如果不存在这个文件
                // A missing file yields "" without opening a stream.
                return "";
            }
            FileInputStream inputStream = context.openFileInput(filename);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while((line=reader.readLine())!=null){
                // Lines are joined without separators, so saved "a\nb" reads back as "ab".
                sb.append(line);
            }
            reader.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
