// Stand-in for android-crop's CropImageActivity: no cropping UI; copies the picked image (intent data) to the
// output address (MediaStore.EXTRA_OUTPUT) and returns RESULT_OK, or RESULT_CANCELED if it cannot be copied.
package com.soundcloud.android.crop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            if (source != null && output != null && !source.equals(output)) {
                copy(source, output);
            }
            setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
        } catch (IOException e) {
            // A failed copy gives RESULT_CANCELED in this stub, while android-crop reports a
            // failure with its own error result code and puts the exception in an extra.
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void copy(Uri source, Uri output) throws IOException {
        InputStream in = "file".equals(source.getScheme()) ? new FileInputStream(new File(source.getPath()))
                : getContentResolver().openInputStream(source);
        try {
            OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(new File(output.getPath()))
                    : getContentResolver().openOutputStream(output);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
