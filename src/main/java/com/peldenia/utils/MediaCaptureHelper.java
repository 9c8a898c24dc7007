package com.peldenia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;

import com.norrivia.consulation.im.ConsulationChatActivity;

import java.io.File;

import dt.peldenia.com.basemodule.R;

/**
 * Starts the camera and video recorder, and small screen-transition helpers.
 */
public class MediaCaptureHelper {

    /**
     * Request code of captureImage and captureImageFromFragment.
     */
    private static final int REQ_CODE_CAPTURE_IMAGE = 3001;

    /**
     * Opens the camera to write a new image file; returns that file's path.
     */
    public static String captureImageForResult(Activity activity, int requestCode) {
        File imageFile = FileCacheUtils2.createImageFile(activity);
        activity.startActivityForResult(createCaptureIntent(activity, imageFile), requestCode);
        return imageFile.getAbsolutePath();
    }

    public static String captureImage(Activity activity) {
        return captureImageForResult(activity, REQ_CODE_CAPTURE_IMAGE);
    }

    public static String captureImageFromFragment(Fragment fragment) {
        File imageFile = FileCacheUtils2.createImageFile(fragment.getContext());
        fragment.startActivityForResult(createCaptureIntent(fragment.getContext(), imageFile), REQ_CODE_CAPTURE_IMAGE);
        return imageFile.getAbsolutePath();
    }

    public static String takePhoto(Activity activity, int requestCode) {
        return captureImageForResult(activity, requestCode);
    }

    public static String takePhotoFromCamera(Activity activity, int requestCode) {
        return captureImageForResult(activity, requestCode);
    }

    private static Intent createCaptureIntent(Context context, File imageFile) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", imageFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * Records a video of at most videoDurationInSeconds into outputFilename.
     */
    public static void startVideoCaptureActivity(Activity activity, int videoDurationInSeconds,
                                                 String outputFilename, int requestCode) {
        ConsulationChatActivity.startVideoCaptureActivity(activity, videoDurationInSeconds, outputFilename, requestCode);
    }

    /**
     * Call right after starting an activity: it slides in from the bottom.
     */
    public static void enterFromBottom(Activity activity) {
        activity.overridePendingTransition(R.anim.base_slide_in_bottom, 0);
    }

    /**
     * Call right after finish: the activity slides out to the bottom.
     */
    public static void exitToBottom(Activity activity) {
        activity.overridePendingTransition(0, R.anim.base_slide_out_bottom);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int containerId) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }
}
