/*
 * Shows a complaint's text and a grid of its pictures, both read from the "content" and "pictures"
 * intent extras, and opens a full-screen pager at the tapped picture.
 */
package com.norrivia.consultation.dt.ui.patient;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norrivia.android.library.fresco.BucketType;
import com.norrivia.base.ui.Bar;
import com.norrivia.consulation.ui.preview.ImagePagerActivity;
import com.norrivia.consultation.dt.R;

import java.util.ArrayList;

public class ContentActivity extends AppCompatActivity {
    /**
     * Request code used when launching the picture pager.
     */
    public static final int REQUEST_CODE_PREVIEW = 1;
    private static final String TAG = ContentActivity.class.getSimpleName();

    private TextView mContentEditText;                //病状描述

    private GridView mPictureGridView;  //就诊人图片

    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Created with the activity so that mItemListener can read its picture list and count.
     */
    PictureAdapter mAdapter = new PictureAdapter();
    private AdapterView.OnItemClickListener mItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Passes the whole picture list, the tapped position as the starting page, the count,
            // false and the PRIVATE bucket type to the pager.
            startActivityForResult(
                    ImagePagerActivity.INTENT_PROVIDER.createIntent(parent.getContext(), new ImagePagerActivity.Data(
                            mAdapter.getPictures(),
                            position,
                            mAdapter.getCount(),
                            false,
                            BucketType.PRIVATE)),
                    REQUEST_CODE_PREVIEW);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content);

        mPictureGridView = (GridView) findViewById(R.id.grid_view);
        mContentEditText = (TextView) findViewById(R.id.text_content);

        Bar bar = new Bar(this);
        bar.setTitle("病情描述");
        bar.setNavigationOnClickListener(mBackListener);

        String content = getIntent().getStringExtra("content");
        // A missing or empty extra leaves the text view with its layout default.
        if (!TextUtils.isEmpty(content))
            mContentEditText.setText(content);

        ArrayList<String> urls = getIntent().getStringArrayListExtra("pictures");
        // With no pictures the grid is hidden, but it still gets the empty adapter and the
        // listener below.
        if (urls != null && urls.size() > 0) {
            mAdapter.getPictures().addAll(urls);
        } else {
            mPictureGridView.setVisibility(View.GONE);
        }
        mPictureGridView.setAdapter(mAdapter);
        mPictureGridView.setOnItemClickListener(mItemListener);
    }
}
