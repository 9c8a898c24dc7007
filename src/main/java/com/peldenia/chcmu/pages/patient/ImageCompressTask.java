/*
 * Compresses the images picked on the case-create screen in the background and then uploads them.
 * Before work starts it shows the activity's progress dialog titled for compression. Each progress
 * update moves the bar. When done it closes the dialog and passes the output files to
 * HttpRequest.uploadMedicalImg with the activity's progressImageListener.
 */
package com.peldenia.chcmu.pages.patient;

import com.peldenia.compress.BitmapDecoder;
import com.peldenia.compress.CompressTask;
import com.peldenia.compress.ImageCompressor;
import com.peldenia.compress.OptionsProvider;
import com.peldenia.http.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageCompressTask extends CompressTask {

    final PatientCaseCreateActivity activity;

    final List picturePaths;

    ImageCompressTask(PatientCaseCreateActivity activity, OptionsProvider optionProvider, BitmapDecoder decoder, ImageCompressor compressor, List picturePaths) {
        super(optionProvider, decoder, compressor);
        this.activity = activity;
        this.picturePaths = picturePaths;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.getProgressDialog().show();
        // The maximum equals the number of input paths. A values[0] of 3 with 5 paths shows the
        // bar three-fifths full.
        activity.progressBar.setMax(picturePaths.size());
        activity.title.setText("图片压缩进度");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        activity.progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        activity.getProgressDialog().dismiss();
        List<File> images = new ArrayList<>();
        // Each output path string becomes a File, in order.
        for (int i = 0; i < strings.size(); i++) {
            images.add(new File(strings.get(i)));
        }
        // An empty result skips the upload entirely.
        if (images.size() > 0) {
            HttpRequest.uploadMedicalImg(images, activity.progressImageListener);
        }
    }
}
