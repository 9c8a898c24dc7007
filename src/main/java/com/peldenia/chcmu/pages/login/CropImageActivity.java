/*
 * Loads the picture named by EXTRA_IMAGE_PATH into a CropImageView and lets CropImagePresenter
 * manage the crop, reporting progress through ProgressMessageHandler. The done button saves the
 * crop through the presenter and returns its file path as the result.
 */
package com.peldenia.chcmu.pages.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.peldenia.chcmu.R;
import com.peldenia.chcmu.base.TitleBarActivity;
import com.peldenia.chcmu.utils.CropImagePresenter;
import com.peldenia.chcmu.utils.CropImageView;

/**
 * Crops the picture at EXTRA_IMAGE_PATH (face detection places the frame) and returns the saved
 * crop's path under the same key.
 */
public class CropImageActivity extends TitleBarActivity {

    /**
     * Same key for the incoming source path and the returned path of the saved crop.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";

    ProgressBar mProgressBar;
    /**
     * Handed to the presenter so its progress messages reach this activity's progress bar.
     */
    final Handler mHandler = new ProgressMessageHandler(this);
    private CropImagePresenter presenter;

    @Override
    protected View setMyContentView() {
        return getLayoutInflater().inflate(R.layout.activity_crop_image, null);
    }

    @Override
    protected void initView() {
        super.initView();
        setMyActionBarTitle("裁剪");
        setMyTextViewRight("完成");
        mProgressBar = (ProgressBar) findViewById(R.id.crop_progress);
        CropImageView cropView = (CropImageView) findViewById(R.id.crop_image);
        presenter = new CropImagePresenter(this, cropView, mHandler);
        // decodeFile gives null for a missing or undecodable file; then the view stays empty and
        // the presenter is not told of any bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (bitmap != null) {
            cropView.setBitmap(bitmap, true);
            presenter.onBitmapChanged(bitmap);
        }
    }

    @Override
    public void clickMyTextViewRight() {
        String path = presenter.saveBitmap(presenter.getCroppedBitmap());
        // The result is set before finish so the caller receives RESULT_OK with the new path.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, path));
        finish();
    }
}
